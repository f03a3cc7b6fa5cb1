/*
 * Shows the logged-in user's courses in a pull-to-refresh list, with a level drop-down menu above
 * the list. setupFragmentComponent must run first to create the presenter, and initData then
 * builds the menu popup and the refresh listener. Every reload goes through loadCourses, which
 * asks the presenter only when a login flag is stored. The presenter answers through showCourses,
 * which builds the course list and replaces the adapter. The static helpers and the adapter field
 * give the separate listener classes access to this fragment's state.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.CustomPopupWindow;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseCollection;
import com.zendabex.student.ai.mvp.model.entity.CourseInfo;
import com.zendabex.student.ai.mvp.model.entity.Resp.CourseResp;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;
import com.zendabex.student.ai.mvp.presenter.AiPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import app.di.provider.ApplicationProvider;
import app.di.provider.GsonProvider;
import app.di.provider.RepositoryManagerProvider;
import app.event.Event;
import app.mvp.contract.AiModel;
import app.mvp.contract.AiView;
import app.mvp.model.AiModelFactory;
import app.mvp.ui.adapter.CourseAdapter;
import app.mvp.ui.adapter.LevelAdapter;
import app.mvp.ui.fragment.CourseItemListener;
import app.mvp.ui.fragment.CourseListTypeToken;
import app.mvp.ui.fragment.LevelSelectListener;
import app.mvp.ui.fragment.PopupDismissListener;
import app.mvp.ui.fragment.PopupItemListener;
import app.mvp.ui.widget.LoadingDialog;
import app.util.CommonUtils;
import dagger.internal.DoubleCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Presenter-backed view for the course screen; the presenter calls back into the AiView methods
 * below.
 */
public class AiFragment extends BaseFragment<AiPresenter> implements AiView {

    /**
     * Created on the first showLoading call and reused after that.
     */
    public LoadingDialog loadingDialog;

    /**
     * Stays null until initData runs, so onViewClicked cannot open the menu before then.
     */
    public CustomPopupWindow popupWindow;
    /**
     * Replaced by a new instance on every showCourses call, so holders of an older reference see a
     * stale list.
     */
    public CourseAdapter adapter;

    /**
     * Labels for the level menu; index 0 is selected and shown in dropText when initData runs.
     */
    public String[] levelNames = {"Zendabex Lv1", "Zendabex Lv2", "Zendabex Lv3", "Zendabex Lv4", "Zendabex Lv5", "Zendabex Lv6"};
    /**
     * All parsed collections from the last showCourses call, not only the first collection that is
     * displayed.
     */
    public List<CourseCollection> courseCollections;

    // Static entry points used by the fragment's helper listeners
    public static void requestCourses(AiFragment fragment, boolean showLoading) {
        fragment.loadCourses(showLoading);
    }

    /**
     * Returns whatever adapter the latest showCourses installed, or null before the first result
     * arrives.
     */
    public static CourseAdapter getCourseAdapter(AiFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Reloads on the "update_user_info" event bus tag without the loading dialog; the event
     * payload is ignored.
     */
    @Subscriber(tag = "update_user_info")
    private void updateUserWithTag(Event<UserInfo> userInfoEvent){ loadCourses(false);}

    @Override
    public void showLoading() {
        // Lazily builds the dialog once, so repeated calls reuse one dialog instead of stacking
        // new ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.with(this).dialog;
        }
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Also ends the pull-to-refresh animation, because a refresh-started load finishes through
        // the same callback.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void refreshData() {
        loadCourses(true);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        AiView.super.launchActivity(intent);
    }

    @OnClick(R.id.drop_menu)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.drop_menu) {
            // Opens the menu only once initData has built it and when it is not already open; the
            // arrow rotates down to 180 degrees before it is shown.
            if (popupWindow != null && !popupWindow.isShowing()) {
                rotateDropIcon(dropIcon, true);
                // The popup drops 5 dp below the menu row, converted to pixels for the current
                // screen density.
                popupWindow.showAsDropDown(dropMenu, 0, CommonUtils.dp2px(view.getContext(), 5f));
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fails fast on a missing component, before any provider is built from it.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        // Builds the model and presenter directly from the app component's dependencies
        CommonUtils.checkBuilderRequirement(this, AiView.class);
        CommonUtils.checkBuilderRequirement(appComponent, AppComponent.class);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonProvider = new GsonProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        // The double-check provider caches the model after the first get, but here it is read only
        // once, for this presenter.
        AiModel model = DoubleCheck.provider(new AiModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider)).get();
        AiPresenter presenter = new AiPresenter(model, this);
        RxErrorHandler handler = appComponent.rxErrorHandler();
        CommonUtils.checkNotNull(handler, "Cannot return null from a non-@Nullable component method");
        // Gives the presenter the shared error handler, which it otherwise would not have.
        presenter.errorHandler = handler;
        CommonUtils.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        CommonUtils.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        CommonUtils.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        // Assigned last, so loadCourses sees a null presenter and does nothing until the presenter
        // is fully wired.
        mPresenter = presenter;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ai_fragment, container, false);
    }

    /**
     * These bound views are null before binding and after unbind, which is why hideLoading and
     * showCourses check refreshLayout.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.drop_text)
    public AppCompatTextView dropText;
    @BindView(R.id.drop_icon)
    public AppCompatImageView dropIcon;
    @BindView(R.id.drop_menu)
    public LinearLayout dropMenu;
    @BindView(R.id.course_list)
    public RecyclerView courseList;
    @BindView(R.id.status_view)
    public MultipleStatusView statusView;

    @Override
    public void showCourses(Map<String, CourseResp> courseRespMap) {
        List<Course> courses = new ArrayList<>();
        String courseMetaJson = CommonUtils.getCourseMetaJson();
        String courseInfoJson = CommonUtils.getCourseInfoJson();
        Gson gson = CommonUtils.obtainAppComponent(courseList.getContext()).gson();
        // Parses the course metadata into collections; a null result skips tagging and leaves the
        // list empty.
        courseCollections = gson.fromJson(courseMetaJson, new CourseListTypeToken(this).getType());
        if(courseCollections!=null){
            for(int i=0;i<courseCollections.size();i++){
                String collectionName = courseCollections.get(i).getCollectionName();
                List<Course> clist = courseCollections.get(i).getList();
                if(clist!=null&&clist.size()>0){
                    for(int j=0;j<clist.size();j++){
                        Course course = clist.get(j);
                        course.setCollectionName(collectionName);
                        // Attach the course details and the user's progress to each course
                        try {
                            // The info JSON is parsed for each course and looked up by course id;
                            // a parse error is printed and that course keeps no info.
                            JSONObject cinfo = new JSONObject(courseInfoJson);
                            if(cinfo.has(course.getCourseId())){
                                JSONObject c = cinfo.optJSONObject(course.getCourseId());
                                CourseInfo courseInfo = gson.fromJson(c.toString(),CourseInfo.class);
                                course.setCourseInfo(courseInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Progress is attached only when the response map has an entry for this
                        // course id; other courses keep no user data.
                        if(courseRespMap!=null&&courseRespMap.size()>0){
                            String courseId = course.getCourseId();
                            CourseResp courseResp = courseRespMap.get(courseId);
                            if(courseResp!=null){
                                course.setUserData(courseRespMap.get(courseId));
                            }
                        }
                    }
                }
            }
            // Only the first collection is displayed, even though every collection's courses were
            // tagged above.
            courses.addAll(courseCollections.get(0).getList());
        }
        // An empty list shows the status view's empty state, but an empty adapter is still
        // installed below.
        if (courses.size() == 0) {
            statusView.showEmpty();
        }
        adapter = new CourseAdapter(courses);
        // Course clicks go to a listener that holds this fragment.
        adapter.listener = new CourseItemListener(this);
        courseList.setAdapter(adapter);
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        dropText.setText(levelNames[0]);
        LevelAdapter levelAdapter = new LevelAdapter(Arrays.asList(levelNames));
        levelAdapter.setSelected(0);
        levelAdapter.setOnItemClickListener(new LevelSelectListener(this, levelAdapter));
        // Inflated with no parent because its only host is the popup window built on the next
        // line.
        View view_menu = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu, null, false);
        popupWindow = CustomPopupWindow.builder().isWrap(true).contentView(view_menu).customListener(new PopupItemListener(this, levelAdapter)).build();
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh passes false, so the refresh header is the only progress shown
                // rather than the dialog as well.
                loadCourses(false);
            }
        });
        // All courses arrive in one response, so paging is switched off.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Animates a value from 0 to 1 (down) or 1 to 0 (up) over 300 ms and multiplies it by 180 to
     * get degrees; for example, 0.5 gives a rotation of 90 degrees.
     */
    public final void rotateDropIcon(AppCompatImageView icon, boolean down) {
        ValueAnimator valueAnimator;
        if (down) {
            valueAnimator = ValueAnimator.ofFloat(0, 1f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(1f, 0);
        }
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                icon.setRotation(f * 180);
            }
        });
        valueAnimator.start();
    }

    /**
     * Every reload path comes here: the event, refreshData, pull-to-refresh and the static helper.
     */
    public final void loadCourses(boolean showLoading) {
        MMKV mmkv = MMKV.mmkvWithID("user");
        // Reads the login flag from the "user" MMKV store; MMKV returns false for a missing key,
        // so no request is made before login.
        boolean login = mmkv.decodeBool("user_login");
        if (mPresenter != null&& login) {
            mPresenter.loadAi(showLoading);
        }
    }

}
