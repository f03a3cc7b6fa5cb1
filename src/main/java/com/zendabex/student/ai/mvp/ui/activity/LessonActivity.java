/*
 * Shows one lesson of a course. It reads the "course" and "lesson" parcelables from the launching
 * intent and asks the presenter to load lesson data. The presenter then calls showLessonData,
 * which fills the header views, sets up the video player and its controller, requests subtitles
 * and builds the step list. The presenter is built by hand in a(a_2) and stored in d_4, and every
 * load first checks d_4 for null. Pull-to-refresh and the "refresh_lesson_activity" event both
 * reload without the loading dialog. The video view is paused on pause, released on destroy, and
 * gets the back press first.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.LRC;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonStepBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp;
import com.zendabex.student.ai.mvp.presenter.LessonPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.LessonStepAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.util.CommonUtils;
import app.student.client.core.di.component.ApplicationProvider;
import app.student.client.core.di.component.GsonProvider;
import app.student.client.core.di.component.RepositoryManagerProvider;
import app.student.client.core.mvp.contract.LessonContractModel;
import app.student.client.core.mvp.contract.LessonContractView;
import app.student.client.core.mvp.model.LessonModelFactory;
import app.student.client.core.mvp.ui.activity.LessonStepClickListener;
import app.student.client.core.mvp.ui.dialog.LoadingDialog;
import app.student.client.core.mvp.ui.dialog.ProgressDialogView;
import app.student.client.core.mvp.ui.widget.video.LessonVideoController;
import app.student.client.core.mvp.util.ViewClickAction;
import d.g.a.a.b_2;
import d.g.a.b.a.a_2;
import d.j.a.a.a.i_2;
import d.j.a.a.g.c_2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class LessonActivity extends b_2<LessonPresenter> implements LessonContractView, CustomAdapt {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    // ---- 进度 start
    @BindView(R.id.coin_num)
    public TextView coinNum;
    /**
     * The coin toast shows this default until dealWithModule overwrites it with the config's
     * "coin.max"; if that key is absent, optInt yields 0.
     */
    public int maxCoin = 199;
    /**
     * If a response has no entry for this lesson, the previous count stays and is shown again.
     */
    public int coinCount = 0;
    public ProgressDialogView progressView;

    // ---- 进度 end

    // ---- 课程信息 start
    @BindView(R.id.lesson_level)
    public TextView lessonLevel;

    @BindView(R.id.lesson_page)
    public TextView lessonPage;

    @BindView(R.id.course_name)
    public TextView courseName;

    @BindView(R.id.sentence_num)
    public TextView sentenceNum;

    @BindView(R.id.word_num)
    public TextView wordNum;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    // ---- 课程信息 end

    // ---- 播放器 start
    @BindView(R.id.videoView)
    public VideoView videoView;
    /**
     * A new controller is built on every showLessonData, so showSubtitle always writes to the
     * latest one.
     */
    public LessonVideoController videoController;
    // ---- 播放器 end


    @Override
    public int b(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson;
    }

    @Override
    public void a(@NonNull a_2 appComponent) {
        // Fails fast, before any provider is built from the component.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        // 手动组装依赖并注入 Presenter
        CommonUtils.checkBuilderRequirement(this, LessonContractView.class);
        CommonUtils.checkBuilderRequirement(appComponent, a_2.class);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonProvider = new GsonProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        // The model comes from a LessonModelFactory fed by three providers that all wrap the same
        // component.
        LessonContractModel model = (LessonContractModel) e.b.a_2.b(
                new LessonModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider)).get();
        LessonPresenter presenter = new LessonPresenter(model, this);
        // The error handler is placed on the presenter before the presenter is published to d_4.
        RxErrorHandler errorHandler = ((d.g.a.b.a.b_2) appComponent).f();
        CommonUtils.checkNotNull(errorHandler, "Cannot return null from a non-@Nullable component method");
        presenter.errorHandler = errorHandler;
        // These three checks only require non-null results from the component; the values are not
        // kept.
        CommonUtils.checkNotNull((Object) ((d.g.a.b.a.b_2) appComponent).a, "Cannot return null from a non-@Nullable component method");
        CommonUtils.checkNotNull(((d.g.a.b.a.b_2) appComponent).d(), "Cannot return null from a non-@Nullable component method");
        CommonUtils.checkNotNull(((d.g.a.b.a.b_2) appComponent).a(), "Cannot return null from a non-@Nullable component method");
        // d_4 is assigned last, so a loadLessonData call before this point sends no request.
        d_4 = presenter;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        d.f.a.a_2.a(this, getResources().getColor(R.color.class_bar_color), 100);
        // 点击金币图标时提示金币上限
        CommonUtils.setOnClickListener(new ViewClickAction() {
            @Override
            public void onClick(Object view) {
                LessonActivity activity = LessonActivity.this;
                CommonUtils.showToast(activity, activity.getString(R.string.class_coin, activity.maxCoin));
            }
        }, new View[]{findViewById(2131230874)});
        // The dialog is created up front so that a() can dismiss it even if b() has not run yet.
        loadingDialog = LoadingDialog.create(this).dialog;
        refreshLayout.a(new c_2() {
            @Override
            public void a(@NonNull i_2 refreshLayout) {
                // Pull-to-refresh reloads quietly; a() or showLessonData later ends the refresh
                // animation.
                refreshLessonData(LessonActivity.this, false);
            }
        });
        refreshLayout.d(false);

        // Only the first load shows the loading dialog.
        loadLessonData(true);
    }

    public final void loadLessonData(boolean showLoading) {
        // The intent must carry a "course" extra, and it is read again on each call, so every
        // refresh reloads the course that launched the screen.
        final Course course = getIntent().getParcelableExtra("course");
        if (d_4 != null) {
            d_4.loadLesson(course.getCourseId(), showLoading);
        }
    }

    @Subscriber(tag = "refresh_lesson_activity")
    private void updateLessonWithTag(Object msg) {
        loadLessonData(false);
    }

    @Override
    public boolean isBaseOnWidth() {
        // In portrait, sizes scale from the 360 dp design width; in landscape they scale from the
        // height.
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    public void a(@NonNull Intent intent) {
        d.g.a.e.c_2.a(this, intent);
    }

    @Override
    public void a() {
        // Both views are null-checked, so this is harmless if it runs before setup or runs twice.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    public static void refreshLessonData(LessonActivity activity, boolean showLoading) {
        activity.loadLessonData(showLoading);
    }

    @Override
    public void b() {
        // Recreates the dialog lazily if it was never made or was cleared.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this).dialog;
        }
        loadingDialog.showDialog();
    }

    public LoadingDialog loadingDialog;

    @Override
    public void showLessonData(LessonDataResp bean) {
        // Both extras are required here; the lesson's index selects its entry in the response's
        // lesson data.
        final Course course = getIntent().getParcelableExtra("course");
        Lesson lesson = getIntent().getParcelableExtra("lesson");
        LessonResp lessonResp = null;
        if (bean != null && bean.getLessonData() != null) {
            lessonResp = bean.getLessonData().get(lesson.getLessonIndex());
            // sc is updated only when the response carries lesson data.
            sc = bean.getSc();
        }
        if (lessonResp != null) {
            coinCount = lessonResp.getCoinCount();
        }

        // MessageFormat formats numbers by locale, so 1234 coins would show as "1,234" in an
        // English locale.
        coinNum.setText(MessageFormat.format("{0}", coinCount));
        lessonLevel.setText(MessageFormat.format("Lesson {0}", lesson.getLessonIndex()));
        courseName.setText(MessageFormat.format("{0}",
                course.getCourseInfo().getCourseNameEn()));
        sentenceNum.setText(MessageFormat.format("{0}", lesson.getSentenceCount()));
        wordNum.setText(MessageFormat.format("{0}", lesson.getWordCount()));

        List<?> pages = lesson.getPage();
        // Pages [12, 13, 14] show "（P12 - P14）" and [12] shows "（P12）"; the list must hold at
        // least one page.
        if (pages.size() > 1) {
            lessonPage.setText(MessageFormat.format("（P{0} - P{1}）",
                    pages.get(0),
                    pages.get(pages.size() - 1)));
        } else {
            lessonPage.setText(MessageFormat.format("（P{0}）", pages.get(0)));
        }
        // 设置视频
        String unit = course.getCourseInfo().getCourseNameEn();
        String lessonName = course.getCourseInfo().getVideo();
        String videoPath = course.getCourseInfo().getVideo();
        // The video URL is taken from the course info, not from the lesson.
        videoView.setUrl(videoPath);
        videoController = new LessonVideoController(this);
        videoController.setVideoInfo(unit, lessonName);
        // The controller's own back button closes the whole screen.
        videoController.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setVideoController(videoController);
        // 字幕内容
        if (d_4 != null) {
            // Subtitle results come back through showSubtitle, which relies on the controller
            // created just above.
            d_4.loadLessonList(course.getCourseId(), course.getCourseInfo().getSubtitle());
        }


        // 上课模块
        dealWithModule(lesson, course, lessonResp);
        // Ends a pull-to-refresh that led to this update.
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    /**
     * Holds the value from the last response that carried lesson data.
     */
    public String sc;

    // 上课模块
    private void dealWithModule(final Lesson lesson, final Course course, LessonResp lessonResp) {
        // The layout manager, animator and adapter are rebuilt on every data update.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The step config must hold a "coin" object and a "content" object; a missing one makes
        // the next optInt or keys call throw NullPointerException, which the catch below does not
        // handle.
        String json = CommonUtils.getLessonStepConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject coinObject = jsonObject.optJSONObject("coin");
            maxCoin = coinObject.optInt("max");
            JSONObject content = jsonObject.optJSONObject("content");
            Iterator its = content.keys();
            List<LessonStepBean> datas = new ArrayList<>();
            while (its.hasNext()) {
                String key = (String) its.next();
                LessonStepBean item = new LessonStepBean();
                item.setKey(key);
                item.setName(content.optString(key));
                // Each content key becomes one step, with its name taken from the value and an
                // icon name built from the key, e.g. key "read" gives "ic_step_read".
                item.setIcon(MessageFormat.format("ic_step_{0}", key));
                // Every step shares the same lesson response, which may be null.
                item.setUserData(lessonResp);
                datas.add(item);
            }
            // The last key the iterator yields gets no row; an empty "content" object would make
            // this throw.
            datas.remove(datas.size() - 1);

            LessonStepAdapter adapter = new LessonStepAdapter(R.layout.item_lesson_step, datas);
            // The click listener gets the same list as the adapter, so its positions line up with
            // the rows.
            adapter.setOnItemClickListener(new LessonStepClickListener(this, datas, lesson, course));
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSubtitle(List<LRC> subtitle) {
        // Subtitles that arrive before showLessonData has made a controller are dropped.
        if (videoController != null) {
            videoController.setSubTitle(subtitle);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not consume the back press.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the activity is torn down.
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }
}
