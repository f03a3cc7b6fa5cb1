/*
 * Drives a home screen that shows the signed-in user's avatar, nickname and coin count, a lesson
 * banner, and the first course of the first course collection, and routes taps to login, a web
 * page or another app. The presenter held in c is built by a(a_2) together with the two MMKV
 * stores and RxPermissions, and loadHomeData passes the cached mobile number to it. The HomeView
 * callbacks showBanner and showHomeData fill the views. Login state lives only in userStore's
 * "user_login" flag, which each branch choosing the logged-in or logged-out look reads again.
 * EventBus subscribers for logout, forced logout, refresh and user updates reuse the same display
 * and load paths, and showHomeData offers the privacy dialog until appStore's "showed_privacy"
 * flag is set.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Banner;
import com.zendabex.student.ai.mvp.model.entity.BannerClick;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseCollection;
import com.zendabex.student.ai.mvp.model.entity.CourseInfo;
import com.zendabex.student.ai.mvp.model.entity.Teacher;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;
import com.zendabex.student.ai.mvp.presenter.HomePresenter;
import com.zendabex.student.ai.mvp.ui.activity.LoginActivity;
import com.zendabex.student.ai.mvp.ui.activity.MainActivity;
import com.zendabex.student.ai.mvp.ui.activity.WebActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import core.app.client.main.di.component.AppModule;
import core.app.client.main.di.component.ModelComponentProvider;
import core.app.client.main.di.component.PresenterComponentProvider;
import core.app.client.main.di.component.PresenterExtraProvider;
import core.app.client.main.di.component.RepositoryModule;
import core.app.client.main.di.component.SharedComponentProvider;
import core.app.client.main.di.module.AppStoreFactory;
import core.app.client.main.di.module.PrimaryModelDependencyFactory;
import core.app.client.main.di.module.RxPermissionsFactory;
import core.app.client.main.di.module.SecondaryModelDependencyFactory;
import core.app.client.main.di.module.UserStoreFactory;
import core.app.client.main.event.Event;
import core.app.client.main.mvp.contract.HomeView;
import core.app.client.main.mvp.listener.ViewClickListener;
import core.app.client.main.mvp.model.HomeModelFactory;
import core.app.client.main.mvp.presenter.HomePresenterModule;
import core.app.client.main.mvp.ui.dialog.ConfirmButtonListener;
import core.app.client.main.mvp.ui.dialog.ConfirmCancelListener;
import core.app.client.main.mvp.ui.dialog.ConfirmDialog;
import core.app.client.main.mvp.ui.dialog.LoadingDialog;
import core.app.client.main.mvp.ui.dialog.PrivacyButtonListener;
import core.app.client.main.mvp.ui.dialog.PrivacyCancelListener;
import core.app.client.main.mvp.ui.dialog.PrivacyDialog;
import core.app.client.main.mvp.ui.fragment.ConfirmCallback;
import core.app.client.main.mvp.ui.fragment.CourseClickListener;
import core.app.client.main.mvp.ui.fragment.CourseCollectionToken;
import core.app.client.main.mvp.ui.fragment.RejectCallback;
import core.common.util.CommonUtils;

import d.e.b.j;
import d.g.a.a.e_2;
import d.g.a.b.a.a_2;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;
import d.g.a.d.f_2;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The presenter sits in the inherited field c, which stays null until a(a_2) runs, so each call
 * into it is guarded.
 */
public class HomeFragment extends e_2<HomePresenter>
        implements HomeView, ViewClickListener<View> {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.avatar)
    public RoundedImageView avatar;
    @BindView(R.id.login_hint)
    public AppCompatTextView loginHint;
    @BindView(R.id.nick_name_wrap)
    public LinearLayout nickNameWrap;
    @BindView(R.id.nick_name)
    public AppCompatTextView nickName;

    @BindView(R.id.coin_num)
    public AppCompatTextView coinNum;

    @BindView(R.id.banner_view)
    public LinearLayout bannerView;
    @BindView(R.id.banner_index)
    public AppCompatTextView bannerIndex;
    @BindView(R.id.banner_title)
    public AppCompatTextView bannerTitle;

    @BindView(R.id.course_level)
    public AppCompatTextView courseLevel;
    @BindView(R.id.course_album)
    public AppCompatTextView courseAlbum;
    @BindView(R.id.course_title)
    public AppCompatTextView courseTitle;
    @BindView(R.id.course_lesson)
    public AppCompatTextView courseLesson;
    @BindView(R.id.teacher_avatar)
    public RoundedImageView teacherAvatar;
    @BindView(R.id.teacher_name)
    public AppCompatTextView teacherName;
    @BindView(R.id.teacher_label)
    public AppCompatTextView teacherLabel;

    @BindView(R.id.btn_learn_course)
    public AppCompatTextView btnLearnCourse;
    @BindView(R.id.btn_go_zendabex_app)
    public LinearLayout btnGoZendabexApp;

    /**
     * Holds the per-user keys "user_login", "user_mobile", "user_avatar", "user_nickName" and
     * "user_starCoin"; showUserInfo writes the last three and a(Bundle) reads them back to paint
     * the header.
     */
    @Inject
    public MMKV userStore;
    /**
     * Only the "showed_privacy" key is used here; the privacy dialog's confirm button sets it.
     */
    @Inject
    public MMKV appStore;
    @Inject
    public RxPermissions rxPermissions;

    /**
     * Created in b() on first use and then reused; it can still be null when a() runs, hence the
     * null check there.
     */
    public LoadingDialog loadingDialog;
    /**
     * Both dialogs are created on first use in showPrivacyDialog and reused, so each call replaces
     * their button listeners rather than adding more.
     */
    public PrivacyDialog privacyDialog;
    public ConfirmDialog confirmDialog;

    /**
     * Static forwarder for code holding a fragment reference; showLoading is passed straight to
     * loadHomeData.
     */
    public static void requestHomeData(HomeFragment fragment, boolean showLoading) {
        fragment.loadHomeData(showLoading);
    }

    /**
     * Calls f_2.e().a with MainActivity as its only class argument, then, if a presenter exists,
     * asks it for home text. The mobile is read without checking "user_login", so "" is passed
     * when none is cached.
     */
    @Subscriber(tag = "user_force_logout")
    private void forceLogoutEvent(Event<BaseResponseEntity> event) {
        f_2.e().a(new Class[]{MainActivity.class});
        if (c != null) {
            String mobile = userStore.decodeString("user_mobile", "");
            c.fetchHomeText(mobile);
        }
    }

    /**
     * Resets the header to the logged-out look but leaves the stored user keys alone; the same
     * four steps appear in showUserInfo and a(Bundle), and all three copies must change together.
     */
    @Subscriber(tag = "user_logout")
    private void logoutEvent(Event event) {
        loginHint.setVisibility(View.VISIBLE);
        nickNameWrap.setVisibility(View.GONE);
        coinNum.setText(getString(R.string.kehi_coin_unlogin));
        avatar.setImageResource(R.drawable.ic_logo);
    }

    /**
     * Loads with false, so no loading dialog, matching the pull-to-refresh path.
     */
    @Subscriber(tag = "refresh_home_fragment")
    private void refreshHomeData(Event event) {
        loadHomeData(false);
    }

    /**
     * A null payload starts a load without a dialog; otherwise the given user is shown and cached
     * with no request.
     */
    @Subscriber(tag = "update_user_info")
    private void updateUserWithTag(Event<UserInfo> event) {
        if (event.data == null) {
            loadHomeData(false);
        } else {
            this.showUserInfo(event.data);
        }
    }

    /**
     * The look is chosen by the stored "user_login" flag, not by userInfo: a null userInfo while
     * logged in switches to the logged-in layout but keeps the old nickname, avatar and coin text.
     * A non-null userInfo is written to userStore before the views change, so a(Bundle) can
     * restore it later.
     */
    public final void showUserInfo(UserInfo userInfo) {
        if (userStore.decodeBool("user_login")) {
            loginHint.setVisibility(View.GONE);
            nickNameWrap.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                userStore.encode("user_avatar", userInfo.getAvatar());
                userStore.encode("user_nickName", userInfo.getNickname());
                userStore.encode("user_starCoin", userInfo.getStarCoin());

                // The builder fields a, d and b receive the avatar URL, ic_logo and the avatar
                // view, as in a(Bundle).
                c_2 imageLoader = ((b_2) CommonUtils.obtainAppComponent(avatar.getContext())).d();
                Context context = avatar.getContext();
                g_2.b_2 configBuilder = g_2.f();
                configBuilder.a = userInfo.getAvatar();
                configBuilder.d = R.drawable.ic_logo;
                configBuilder.b = avatar;
                imageLoader.a(context, configBuilder.a());
                nickName.setText(userInfo.getNickname());
                // DecimalFormat("#") drops the fraction with half-even rounding: 12.6 shows as
                // "13", 12.5 as "12" and 13.5 as "14". MessageFormat then inserts that string
                // unchanged.
                coinNum.setText(MessageFormat.format("{0}", new DecimalFormat("#").format(userInfo.getStarCoin())));
            }
        } else {
            loginHint.setVisibility(View.VISIBLE);
            nickNameWrap.setVisibility(View.GONE);
            coinNum.setText(getString(R.string.kehi_coin_unlogin));
            avatar.setImageResource(R.drawable.ic_logo);
        }
    }

    @Override
    public void reloadData() {
        loadHomeData(true);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    /**
     * The view is not attached here; container only supplies layout parameters.
     */
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        CommonUtils.setOnClickListeners(this, new View[]{avatar, loginHint, nickNameWrap, bannerView, btnGoZendabexApp});
        refreshLayout.a(new d.j.a.a.g.c_2() {
            @Override
            public void a(@NonNull d.j.a.a.a.i_2 refreshLayout) {
                loadHomeData(false);
            }
        });
        refreshLayout.d(false);
        // The listener body is empty, so taps on the coin count do nothing.
        coinNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 暂无操作
            }
        });
        // Paints the header from the values showUserInfo cached, so a logged-in user sees the last
        // known avatar, nickname and coins without waiting for a request. The coin count comes
        // back as a double for the same "#" formatting.
        if (userStore.decodeBool("user_login")) {
            String avatarSRC = userStore.decodeString("user_avatar");
            String nickNameText = userStore.decodeString("user_nickName");
            double starCoin = userStore.decodeDouble("user_starCoin");

            loginHint.setVisibility(View.GONE);
            nickNameWrap.setVisibility(View.VISIBLE);

            c_2 imageLoader = ((b_2) CommonUtils.obtainAppComponent(avatar.getContext())).d();
            Context context = avatar.getContext();
            g_2.b_2 configBuilder = g_2.f();
            configBuilder.a = avatarSRC;
            configBuilder.d = R.drawable.ic_logo;
            configBuilder.b = avatar;
            imageLoader.a(context, configBuilder.a());
            nickName.setText(nickNameText);
            coinNum.setText(MessageFormat.format("{0}", new DecimalFormat("#").format(starCoin)));
        } else {
            loginHint.setVisibility(View.VISIBLE);
            nickNameWrap.setVisibility(View.GONE);
            coinNum.setText(getString(R.string.kehi_coin_unlogin));
            avatar.setImageResource(R.drawable.ic_logo);
        }
    }

    @Override
    public void showBanner(Banner banner) {
        if (banner != null) {
            bannerIndex.setText(MessageFormat.format("第{0}课", banner.getNumber()));
            if (!TextUtils.isEmpty(banner.getTitle())) {
                bannerTitle.setText(banner.getTitle());
            }
            BannerClick bannerClick = banner.getClick();
            if (bannerClick != null) {
                bannerView.setTag(bannerClick);
            }
        }
    }

    @Override
    public void showHomeData(UserInfo userInfo) {
        showUserInfo(userInfo);

        String courseListStr = CommonUtils.getCourseListJson();
        String courseInfoListStr = CommonUtils.getCourseInfoJson();

        j gson = ((b_2) CommonUtils.obtainAppComponent(courseLevel.getContext())).c();
        // Parses the course list with the j instance from the app component, using the type from
        // CourseCollectionToken. When the result is null or empty, the card keeps its earlier
        // texts.
        List<CourseCollection> collections = gson.a(courseListStr, new CourseCollectionToken(this).b);
        if (collections != null
                && collections.size() > 0
        ) {
            String collectionName = collections.get(0).getCollectionName();
            List<Course> courseList = collections.get(0).getList();

            courseLevel.setText(collections.get(0).getLevel());
            courseAlbum.setText(collectionName);
            if (courseList != null
                    && courseList.size() > 0
            ) {
                //获取第一节课
                Course firstCourse = courseList.get(0);
                // Copies the collection name onto the same course object the click listener below
                // receives.
                firstCourse.setCollectionName(collectionName);
                try {
                    // For a courseId "c1", the object under key "c1" is turned back into a string
                    // and parsed as a CourseInfo.
                    JSONObject jsonObject = new JSONObject(courseInfoListStr);
                    // Course info is keyed by courseId. When the id is missing or the JSON fails
                    // to parse, the course keeps whatever CourseInfo it already had, and the title
                    // is left as it is when that is null.
                    if (jsonObject.has(firstCourse.getCourseId())) {
                        CourseInfo courseInfo = gson.a(jsonObject.optJSONObject(firstCourse.getCourseId()).toString(), CourseInfo.class);
                        firstCourse.setCourseInfo(courseInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (firstCourse.getCourseInfo() != null) {
                    courseTitle.setText(firstCourse.getCourseInfo().getCourseNameEn());
                }
                courseLesson.setText(MessageFormat.format("lesson {0}", "1"));
                Teacher teacher = firstCourse.getTeacher();
                if (teacher != null) {
                    // An empty teacher avatar shows ic_logo directly. Otherwise the loader gets
                    // only the URL and view, without the d field that the user avatar path sets.
                    if (TextUtils.isEmpty(teacher.getAvatar())) {
                        teacherAvatar.setImageResource(R.drawable.ic_logo);
                    } else {
                        c_2 imageLoader = ((b_2) CommonUtils.obtainAppComponent(teacherAvatar.getContext())).d();
                        Context context = teacherAvatar.getContext();
                        g_2.b_2 configBuilder = g_2.f();
                        configBuilder.a = teacher.getAvatar();
                        configBuilder.b = teacherAvatar;
                        imageLoader.a(context, configBuilder.a());
                    }
                    teacherName.setText(teacher.getName());
                    teacherLabel.setText(teacher.getTitle());
                }
                //添加课程的点击事件
                btnLearnCourse.setOnClickListener(
                        new CourseClickListener(this, firstCourse)
                );
            }
        }
        // Runs whether or not a course was found; a() makes the same call after dismissing the
        // loading dialog.
        if (refreshLayout != null) {
            refreshLayout.b();
        }

        // Checked on every call, so the privacy dialog comes back after each load until its
        // confirm button stores the flag.
        if (!appStore.decodeBool("showed_privacy")) {
            showPrivacyDialog();
        }
    }

    /**
     * Sends an empty key when logged out and the cached mobile, or "", when logged in. Nothing
     * happens before a(a_2) has set the presenter. reloadData passes true for showLoading; the
     * event and pull-to-refresh paths pass false.
     */
    public final void loadHomeData(boolean showLoading) {
        if (c != null) {
            String keyId = "";
            if (userStore.decodeBool("user_login")) {
                keyId = userStore.decodeString("user_mobile", "");
            }
            c.loadHome(keyId, showLoading);
        }
    }

    @Override
    public void b() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.with(this).dialog;
        }
        loadingDialog.showDialog();
    }

    @Override
    public void a() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    @Override
    public void a(@NonNull String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        CommonUtils.showMessage(getContext(), message);
    }

    @Override
    public void a(@NonNull Intent intent) {
        if (intent == null) {
            throw new NullPointerException();
        }
        CommonUtils.startActivity(intent);
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    @Override
    public void a(@NonNull a_2 appComponent) {
        if (appComponent == null) {
            throw new NullPointerException();
        }
        // 手动构建 Presenter 并注入字段
        CommonUtils.checkBuilderRequirement(this, HomeView.class);
        CommonUtils.checkBuilderRequirement(appComponent, a_2.class);
        AppModule appModule = new AppModule(appComponent);
        ModelComponentProvider modelComponentProvider = new ModelComponentProvider(appComponent);
        SharedComponentProvider sharedComponentProvider = new SharedComponentProvider(appComponent);
        Provider primaryProvider = e.b.a_2.b(PrimaryModelDependencyFactory.INSTANCE);
        Provider secondaryProvider = e.b.a_2.b(SecondaryModelDependencyFactory.INSTANCE);
        Provider modelProvider = e.b.a_2.b(new HomeModelFactory(appModule, modelComponentProvider,
                sharedComponentProvider, primaryProvider, secondaryProvider));
        // The same view factory, built from this fragment, feeds both the presenter module and
        // RxPermissionsFactory.
        e.b.b_2 viewFactory = e.b.c_2.a(this);
        RepositoryModule repositoryModule = new RepositoryModule(appComponent);
        PresenterComponentProvider presenterComponentProvider = new PresenterComponentProvider(appComponent);
        PresenterExtraProvider presenterExtraProvider = new PresenterExtraProvider(appComponent);
        Provider presenterProvider = e.b.a_2.b(new HomePresenterModule(modelProvider, viewFactory,
                repositoryModule, sharedComponentProvider, presenterComponentProvider, presenterExtraProvider));
        Provider userStoreProvider = e.b.a_2.b(UserStoreFactory.INSTANCE);
        Provider appStoreProvider = e.b.a_2.b(AppStoreFactory.INSTANCE);
        Provider rxPermissionsProvider = e.b.a_2.b(new RxPermissionsFactory(viewFactory));
        // Each get() builds its object from the providers above. userStore and appStore come from
        // separate factories and must not be swapped, because the login flag and the privacy flag
        // are each read from one of them.
        c = (HomePresenter) presenterProvider.get();
        userStore = (MMKV) userStoreProvider.get();
        appStore = (MMKV) appStoreProvider.get();
        rxPermissions = (RxPermissions) rxPermissionsProvider.get();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.login_hint:
            case R.id.nick_name_wrap:
                if (!userStore.decodeBool("user_login")) {
                    a(new Intent(getContext(), LoginActivity.class));
                } else {
                    EventBus.getDefault().post(2, "main_check_tab");
                }
                break;
            case R.id.banner_view:
                // The tag is null until showBanner gets a banner with a click, and a null tag or
                // empty URL makes the tap do nothing. The URL is passed both as the page and as
                // EXTRA_THUMB.
                BannerClick banner = (BannerClick) bannerView.getTag();
                if (banner != null && !TextUtils.isEmpty(banner.getUrl())) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("EXTRA_URL", banner.getUrl());
                    intent.putExtra("EXTRA_URL_TITLE", banner.getTitle());
                    intent.putExtra("EXTRA_THUMB", banner.getUrl());
                    intent.putExtra("EXTRA_SHOW_SHARE", true);

                    startActivity(intent);
                }
                break;
            case R.id.btn_go_zendabex_app: {
                // A missing package shows up as NameNotFoundException. That leaves info null, so
                // the user is sent to a web page for the package instead of the app being
                // launched.
                PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo("com.zendabex.student", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    Intent openAppIntent = manager.getLaunchIntentForPackage("com.zendabex.student");
                    startActivity(openAppIntent);
                } else {
                    Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.zendabex.student");
                    Intent openAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(openAppIntent);
                }
            }

            break;
        }
    }

    /**
     * Static forwarder to showPrivacyDialog for code holding a fragment reference.
     */
    public static void openPrivacyDialog(HomeFragment fragment) {
        fragment.showPrivacyDialog();
    }

    /**
     * Cancelling the privacy dialog opens the confirm dialog, whose buttons pass this fragment to
     * ConfirmCallback and RejectCallback. Confirming the privacy dialog stores "showed_privacy",
     * so showHomeData stops offering it. The isShowing checks keep a repeated call from showing a
     * dialog twice.
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(getContext());
        }
        privacyDialog.cancelButton.setOnClickListener(new PrivacyCancelListener(privacyDialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(getContext());
                }
                confirmDialog.confirmButton.setOnClickListener(
                        new ConfirmButtonListener(confirmDialog, new ConfirmCallback(HomeFragment.this)));
                confirmDialog.cancelButton.setOnClickListener(
                        new ConfirmCancelListener(confirmDialog, new RejectCallback(HomeFragment.this)));
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        }));
        privacyDialog.confirmButton.setOnClickListener(new PrivacyButtonListener(privacyDialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                appStore.encode("showed_privacy", true);
            }
        }));
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }
}
