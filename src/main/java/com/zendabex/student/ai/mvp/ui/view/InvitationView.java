/*
 * Shows a course's cover and title above a chat-style list of messages and a bilingual switch.
 * Each message is routed by its type to one of two item delegates: left-side messages to
 * FakeIMLeftItemVB, all others to InvitationVB. The switch flips a flag stored in CommonCacheUtil
 * and passes the new value to the left delegate. Callers add messages one at a time through
 * addData and receive item clicks only from the invitation delegate.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewDelegate;
import com.drakeet.multitype.JavaClassLinker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMLeftItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.InvitationVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.utils.CommonCacheUtil;

import java.util.ArrayList;

public class InvitationView extends FrameLayout {

  @BindView(R.id.course_cover)
  AppCompatImageView courseCover;
  @BindView(R.id.course_title)
  TextView courseTitle;
  @BindView(R.id.invitation_list)
  RecyclerView invitationList;

  @BindView(R.id.bilingualToggle)
  ImageView bilingualToggle;

  private final ArrayList<FakeIMMessage> messages = new ArrayList<>();
  /**
   * Backed by messages itself, so addData only needs to append and notify.
   */
  private final MultiTypeAdapter adapter = new MultiTypeAdapter(messages);
  /**
   * Final but assigned inside the register call in whichever constructor runs, so each instance
   * gets its own pair of delegates.
   */
  private final FakeIMLeftItemVB leftVB;
  private final InvitationVB invitationVB;

  Unbinder unbinder;
  public InvitationView(Context context) {
    super(context);
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_invitation_view, this, true);
    unbinder = ButterKnife.bind(this, rootView);

    // One class maps to two delegates; the linker below picks the delegate for each message.
    adapter.register(FakeIMMessage.class)
        .to(
            leftVB = new FakeIMLeftItemVB(),
            invitationVB = new InvitationVB()
        )
        .withJavaClassLinker(new JavaClassLinker<FakeIMMessage>() {
          @NonNull
          @Override
          public Class<? extends ItemViewDelegate<FakeIMMessage, ?>> index(
              int position, @NonNull FakeIMMessage message) {
            // Any message type other than left, including a null type, is shown by the invitation
            // delegate.
            return message.getMessageType() == MessageType.left ? FakeIMLeftItemVB.class
                : InvitationVB.class;
          }
        });

    // The switch starts from the cached flag, so its state carries over between views.
    bilingualToggle.setSelected(CommonCacheUtil.INSTANCE.isEnableBilingual());
    bilingualToggle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The new value is derived from the cache rather than the button, keeping the cache as the
        // source; for example a cached false makes the button selected, stores true and turns
        // bilingual on in the left delegate.
        boolean isShow = CommonCacheUtil.INSTANCE.isEnableBilingual();
        bilingualToggle.setSelected(!isShow);
        CommonCacheUtil.INSTANCE.setEnableBilingual(!isShow);
        if (leftVB != null) {
          leftVB.setEnableBilingual(!isShow);
        }
      }
    });
    invitationList.setAdapter(adapter);
  }

  public InvitationView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Same setup as the one-argument constructor, with XML attributes passed to the superclass.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_invitation_view, this, true);
    unbinder = ButterKnife.bind(this, rootView);

    adapter.register(FakeIMMessage.class)
        .to(
            leftVB = new FakeIMLeftItemVB(),
            invitationVB = new InvitationVB()
        )
        .withJavaClassLinker(new JavaClassLinker<FakeIMMessage>() {
          @NonNull
          @Override
          public Class<? extends ItemViewDelegate<FakeIMMessage, ?>> index(
              int position, @NonNull FakeIMMessage message) {
            return message.getMessageType() == MessageType.left ? FakeIMLeftItemVB.class : InvitationVB.class;
          }
        });

    bilingualToggle.setSelected(CommonCacheUtil.INSTANCE.isEnableBilingual());
    bilingualToggle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        boolean isShow = CommonCacheUtil.INSTANCE.isEnableBilingual();
        bilingualToggle.setSelected(!isShow);
        CommonCacheUtil.INSTANCE.setEnableBilingual(!isShow);
        if (leftVB != null) {
          leftVB.setEnableBilingual(!isShow);
        }
      }
    });
    invitationList.setAdapter(adapter);
  }

  public InvitationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Same setup again, also passing the default style attribute.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_invitation_view, this, true);
    unbinder = ButterKnife.bind(this, rootView);

    adapter.register(FakeIMMessage.class)
        .to(
            leftVB = new FakeIMLeftItemVB(),
            invitationVB = new InvitationVB()
        )
        .withJavaClassLinker(new JavaClassLinker<FakeIMMessage>() {
          @NonNull
          @Override
          public Class<? extends ItemViewDelegate<FakeIMMessage, ?>> index(
              int position, @NonNull FakeIMMessage message) {
            return message.getMessageType() == MessageType.left ? FakeIMLeftItemVB.class : InvitationVB.class;
          }
        });

    bilingualToggle.setSelected(CommonCacheUtil.INSTANCE.isEnableBilingual());
    bilingualToggle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        boolean isShow = CommonCacheUtil.INSTANCE.isEnableBilingual();
        bilingualToggle.setSelected(!isShow);
        CommonCacheUtil.INSTANCE.setEnableBilingual(!isShow);
        if (leftVB != null) {
          leftVB.setEnableBilingual(!isShow);
        }
      }
    });
    invitationList.setAdapter(adapter);
  }

  public void setCourseCover(String url) {
    // A failed load shows the default avatar in place of the cover.
    Glide.with(getContext())
        .load(url)
        .error(R.mipmap.avatar_default)
        .into(courseCover);
  }

  public void setCourseTitle(String title) {
    courseTitle.setText(title);
  }

  /**
   * A null message is dropped; each accepted one triggers a full list refresh rather than an
   * insert.
   */
  public void addData(FakeIMMessage message) {
    if (message != null) {
      messages.add(message);
      adapter.notifyDataSetChanged();
    }
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    // A null listener is ignored, so any listener set earlier stays in place.
    if (onItemClickListener != null) {
      invitationVB.setOnItemClickListener(onItemClickListener);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears the bound view fields through the Butter Knife unbinder once the view leaves the
    // window.
    if (unbinder != null) unbinder.unbind();
  }
}
