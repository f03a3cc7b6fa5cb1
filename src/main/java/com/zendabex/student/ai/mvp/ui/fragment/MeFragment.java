/*
 * Shows the signed-in user's avatar, nickname and star-coin balance, and sends taps on its rows to
 * other screens. On setup it fills the views from values cached in mmkv, but only when the
 * "user_login" flag is set. Later values arrive through setUserInfo or the "update_user_info"
 * event, and both end in showUserInfo. Reloads go through loadUserInfo on c: refresh passes true
 * and an event without data passes false. Profile editing is started for a result, and a matching
 * result code shows a centered tip, while the loading dialog is created on the first b() and
 * reused after that.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;
import com.zendabex.student.ai.mvp.presenter.MePresenter;
import com.zendabex.student.ai.mvp.ui.activity.GlossaryActivity;
import com.zendabex.student.ai.mvp.ui.activity.SettingActivity;
import com.zendabex.student.ai.mvp.ui.activity.UpdateUserInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mmkv.MMKV;

import d.app.student.ai.di.component.DaggerMeComponent;
import d.app.student.ai.event.Event;
import d.app.student.ai.mvp.contract.MeView;
import d.app.student.ai.mvp.listener.ViewClickListener;
import d.app.student.ai.mvp.ui.widget.LoadingDialog;
import d.app.student.ai.mvp.ui.widget.tips.Tips;
import d.b.a.j;
import d.g.a.a.e_2;
import d.g.a.b.a.a_2;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * Profile screen showing avatar, nickname and star-coin balance, with shortcuts to glossary,
 * settings, the Zendabex app and profile editing.
 */
public class MeFragment extends e_2<MePresenter> implements MeView, ViewClickListener<View> {

    /**
     * MeFragment_ViewBinding sets these fields when the view is bound, and they are null before
     * that and after unbind, so any method that touches views needs a bound view.
     */
    @BindView(R.id.coin_num)
    public AppCompatTextView coinNum;
    @BindView(R.id.avatar)
    public RoundedImageView avatar;
    @BindView(R.id.nickName)
    public AppCompatTextView nickName;
    @BindView(R.id.btnAi)
    public LinearLayout btnAi;
    @BindView(R.id.btnGlossary)
    public LinearLayout btnGlossary;
    @BindView(R.id.btnZendabex)
    public LinearLayout btnZendabex;
    @BindView(R.id.btnSettings)
    public LinearLayout btnSettings;
    @BindView(R.id.avatar_wrap)
    public RelativeLayout avatarWrap;
    /**
     * inject in a(appComponent) fills this field, and a(Bundle) reads it at once, so injection
     * must run first or decodeBool throws a NullPointerException.
     */
    @Inject
    public MMKV mmkv;

    public LoadingDialog loadingDialog;

    /**
     * Non-null data is shown directly, while null data asks c to reload with false, and the reload
     * is skipped while c is still null.
     */
    @Subscriber(tag = "update_user_info")
    private void updateUserWithTag(Event<UserInfo> event) {
        if (event.data != null) {
            showUserInfo(event.data);
        } else {
            if (c != null)
                c.loadUserInfo(false);
        }
    }

    /**
     * A null userInfo is ignored, so the previous avatar, nickname and balance stay on screen.
     */
    public final void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            c_2 imageLoader = ((b_2) j.d(avatar.getContext())).d();
            Context context = avatar.getContext();
            // image url, placeholder and target view
            g_2.b_2 builder = g_2.f();
            builder.a = userInfo.getAvatar();
            builder.d = R.drawable.icon_default_avatar;
            builder.b = avatar;
            imageLoader.a(context, builder.a());
            nickName.setText(userInfo.getNickname());

            // The "#" pattern drops the fraction and rounds half to even, so 12.5 becomes "12" and
            // 13.5 becomes "14", and MessageFormat then passes that string through unchanged.
            DecimalFormat format = new DecimalFormat("#");
            coinNum.setText(MessageFormat.format("{0}", format.format(userInfo.getStarCoin())));
        }
    }

    /**
     * Does the same reload as an event without data, but passes true.
     */
    @Override
    public void refresh() {
        if (c != null)
        c.loadUserInfo(true);
    }

    @Override
    public void a(@NonNull Intent intent) {
        d.g.a.e.c_2.a(this, intent);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        showUserInfo(userInfo);
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragment, container, false);
    }

    @Override
    public void a(@NonNull a_2 appComponent) {
        DaggerMeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        j.a(this, new View[]{btnAi, btnGlossary, btnZendabex, btnSettings, avatarWrap, nickName});
        // When the flag is false nothing is filled, and the layout's default text and image remain
        // until showUserInfo runs.
        if (mmkv.decodeBool("user_login")) {
            String userAvatar = mmkv.decodeString("user_avatar"),
                    userNickName = mmkv.decodeString("user_nickName");
            double starCoin = mmkv.decodeDouble("user_starCoin");
            c_2 imageLoader = ((b_2) j.d(avatar.getContext())).d();
            Context context = avatar.getContext();
            // image url, placeholder and target view
            g_2.b_2 builder = g_2.f();
            builder.a = userAvatar;
            builder.d = R.drawable.icon_default_avatar;
            builder.b = avatar;
            imageLoader.a(context, builder.a());
            nickName.setText(userNickName);

            // Uses the same formatting as showUserInfo, so a cached 7.6 coins shows as "8".
            DecimalFormat format = new DecimalFormat("#");
            coinNum.setText(MessageFormat.format("{0}", format.format(starCoin)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGlossary:
                a(new Intent(getContext(), GlossaryActivity.class));
                break;
            case R.id.btnZendabex:
                // If the package is absent, getPackageInfo throws NameNotFoundException and
                // packageInfo stays null. The user is then sent to a web download page through a
                // view intent instead of the app being launched.
                PackageManager packageManager = getActivity().getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo("com.zendabex.student", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    startActivity(packageManager.getLaunchIntentForPackage("com.zendabex.student"));
                } else {
                    Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.zendabex.student");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.btnSettings:
                a(new Intent(getContext(), SettingActivity.class));
                break;
            // Both views open the profile editor, and this request code must equal the one tested
            // in onActivityResult or the tip never appears.
            case R.id.avatar_wrap:
            case R.id.nickName:
                startActivityForResult(new Intent(nickName.getContext(), UpdateUserInfoActivity.class), 0x29a);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the matching result code shows save_user_info_completed in a centered tip, and any
        // other result, cancel included, does nothing here.
        if (requestCode == 0x29a) {
            switch (resultCode) {
                case 0x3e7:
                    String message = getString(R.string.save_user_info_completed);
                    Tips.Builder builder = Tips.builder(this);
                    Tips.Params params = builder.params;
                    params.gravity = Gravity.CENTER;
                    params.message = message;
                    builder.show();
                    break;
            }
        }
    }

    /**
     * Creates the dialog on first use and reuses it for later calls.
     */
    @Override
    public void b() {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.builder(this).dialog;
        loadingDialog.show();
    }

    /**
     * Does nothing if b() has never run, since no dialog exists yet.
     */
    @Override
    public void a() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
