/*
 * Shows one course's lessons, tests and reviews as a vertical list whose rows alternate between
 * two view delegates, and sends each tap to the matching screen. The course and courseCheck come
 * from the launching intent. The presenter's start runs on first load, on every later resume and
 * on the "refresh_lesson_list_activity" event. setUserCourseData attaches the user's course record
 * and asks for lesson progress; setUserLessonData then passes the progress maps to initList.
 * initList rebuilds the item list from the course config JSON, works out the current level from
 * the progress data, and creates the adapter only once. handleItemClick applies lock and payment
 * checks unless a settings flag turns them off, then opens a lesson, review or test screen.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewDelegate;
import com.drakeet.multitype.JavaClassLinker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonListComponent;
import com.zendabex.student.ai.model.CourseResp;
import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseCheck;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonItem;
import com.zendabex.student.ai.mvp.model.entity.LessonKey;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonStepResp;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.model.entity.TestContentBean;
import com.zendabex.student.ai.mvp.presenter.LessonListPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.LessonLevelLeftVB;
import com.zendabex.student.ai.mvp.ui.adapter.LessonLevelRightVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.widget.CenterLayoutManager;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.utils.SettingsCacheUtil;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity;
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog;
import com.zendabex.student.ai.view.ui.dialog.PurchaseGuideDialog;
import com.zendabex.student.ai.view.ui.lesson.LessonDetailActivity;
import com.zendabex.student.ai.view.ui.lesson.LessonReviewDetailActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LessonListActivity extends BaseActivity<LessonListPresenter> implements LessonListContract.View {

    @BindView(R.id.img_bg)
    AppCompatImageView imgBackground;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_lesson)
    RecyclerView listLesson;

    /**
     * Injected by Dagger in setupActivityComponent; used to parse the course config and any cached
     * test content.
     */
    @Inject
    Gson gson;

    private MultiTypeAdapter lessonAdapter;
    private CenterLayoutManager centerLayoutManager;

    private LessonLevelLeftVB lessonLevelLeftVB;

    private LessonLevelRightVB lessonLevelRightVB;

    private Course course;
    private CourseCheck courseCheck;
    /**
     * Parsed from the config file on the first initList call and reused by every later refresh.
     */
    private CourseContent courseContent;

    /**
     * 标记第一次初始化
     * 只有初始化之后才能
     * 刷新列表
     */
    private boolean isInit = false;

    /**
     * Reused and cleared by each initList call. handleItemClick indexes it by adapter position, so
     * it must stay the list that was last given to the adapter.
     */
    private ArrayList<LessonItem> lessons;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_list;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection has to finish before initData runs, because initList uses gson.
        DaggerLessonListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The "course" extra is required: it is dereferenced at once with no null check.
        course = getIntent().getParcelableExtra("course");
        Glide.with(this).load(course.getBack()).error(R.mipmap.ic_course_bg).into(imgBackground);

        courseCheck = getIntent().getParcelableExtra("courseCheck");

        // 设置标题
        title.setText(course.getCourseNameEn());

        if (mPresenter != null) {
            // The first load passes true; resumes and refresh events pass false.
            mPresenter.start(courseCheck, true);
        }

        // onResume runs after creation, so a fresh launch calls start twice: once here with true
        // and once from onResume with false.
        isInit = true;

        // The observer is bound to this activity's lifecycle. Each event reloads data with the
        // same false flag that onResume uses.
        LiveEventBus.get("refresh_lesson_list_activity", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (mPresenter != null) {
                    mPresenter.start(courseCheck, false);
                }
            }
        });
    }

    // 显示加载框
    private LoadingDialog loadingDialog;

    @Override
    public void showLoading() {
        // The dialog is created once, and the isShowing check stops a second show while the first
        // is still visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        loadingDialog = null;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        AppToast.makeText(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setUserLessonData(@Nullable LessonDataResp lessonDataResp) {

        // Any part that is absent stays null, and initList then treats it as having no progress
        // for that kind of item.
        Map<String, LessonResp> lessonRespMap = null;
        Map<String, LessonStepResp> reviewStepMap = null;
        Map<String, LessonStepResp> midReviewStepMap = null;

        if (lessonDataResp != null) {

            if (lessonDataResp.getLessonData() != null) {
                lessonRespMap = lessonDataResp.getLessonData();
            }

            if (lessonDataResp.getMidReviewData() != null) {
                midReviewStepMap = lessonDataResp.getMidReviewData();
            }

            if (lessonDataResp.getReviewData() != null) {
                reviewStepMap = lessonDataResp.getReviewData();
            }
        }

        initList(lessonRespMap, reviewStepMap, midReviewStepMap);
    }

    @Override
    public void setUserCourseData(Map<String, CourseResp> courseRespMap) {

        // Course user data is replaced only when the map has an entry for this course id;
        // otherwise any earlier user data is kept.
        if (courseRespMap != null && courseRespMap.size() > 0) {
            String courseId = course.getCourseId();
            if (courseRespMap.get(courseId) != null) {
                course.setUserData(courseRespMap.get(courseId));
            }
        }

        //获取当前章节的学习情况
        if (mPresenter != null) {
            // Lesson progress is requested after the course record is updated, so the paid state
            // is current when the list is rebuilt.
            mPresenter.getUserLessonData(course.getCourseId(), false);
        }
    }

    private void initList(@Nullable Map<String, LessonResp> lessonRespMap,
                          @Nullable Map<String, LessonStepResp> reviewStepMap,
                          @Nullable Map<String, LessonStepResp> midReviewStepMap) {

        if (lessons == null) {
            lessons = new ArrayList<>();
        }

        if (courseContent == null) {
            // The config JSON is looked up by course id and parsed only while courseContent is
            // null.
            String json = ConfigFileUtil.getCourseConfig(course.getCourseId());
            courseContent = gson.fromJson(json, CourseContent.class);
        }

        lessons.clear();
        // 记录当前的学习到第几关了
        int currentStudyIndex = 0;

        // Each config entry produces at most one item. The index and title use the entry's place
        // in the config, so every kind of item is titled "Lesson n", with n starting at 1.
        ArrayList<LessonKey> lessonKeys = courseContent.getList();
        for (int i = 0; i < lessonKeys.size(); i++) {
            LessonKey key = lessonKeys.get(i);
            String type = key.getType();
            LessonItem item = new LessonItem();
            item.setId(key.getId());
            item.setType(type);
            item.setIndex(MessageFormat.format("{0}", (i + 1)));

            // 设置标题
            String textTitle = MessageFormat.format("Lesson {0}", (i + 1));
            item.setTitle(textTitle);

            // A finished lesson sets the current level to the entry after it. For example, with
            // entries [done lesson, done lesson, test, unfinished lesson] the value ends at 2, the
            // test. Tests never change it, and because it is overwritten rather than maximised,
            // the last match in the loop wins.
            if ("lesson".equals(type)) {
                // A lesson id with no content still adds an item, and that item holds a null
                // lesson.
                Lesson lesson = courseContent.getLessons().get(key.getId());
                if (lesson != null) {
                    lesson.setName(textTitle);
                }
                item.setLesson(lesson);

                if (lessonRespMap != null && lessonRespMap.size() > 0) {
                    LessonResp resp = lessonRespMap.get(key.getId());
                    if (resp != null) {
                        if (resp.isDone()) {
                            currentStudyIndex = i + 1;
                        }

                        // The star count comes only from the lesson's "onClass" step record.
                        if (resp.getContent() != null && resp.getContent().containsKey("onClass")) {
                            item.setStar(resp.getContent().get("onClass").getStar());
                        }
                    }
                }

                lessons.add(item);
            } else if ("test".equals(type)) {
                TestContentBean testContentBean = courseContent.getTest().get(key.getId());
                item.setTest(testContentBean);
                lessons.add(item);
            } else if ("review".equals(type)) {
                ReviewContentBean reviewContentBean = courseContent.getReview().get(key.getId());
                if (reviewContentBean != null) {
                    reviewContentBean.setName(textTitle);
                }
                item.setReview(reviewContentBean);

                // Both review maps are read by the fixed key "onClass", not by the entry id. Any
                // existing record sets the star count and moves the current level past this
                // review.
                if (reviewContentBean != null && "midReview".equals(reviewContentBean.getType())) {
                    if (midReviewStepMap != null && midReviewStepMap.size() > 0) {
                        LessonStepResp stepResp = midReviewStepMap.get("onClass");
                        if (stepResp != null) {
                            item.setStar(stepResp.getStar());
                            currentStudyIndex = i + 1;
                        }
                    }
                } else if (reviewContentBean != null && "review".equals(reviewContentBean.getType())) {
                    if (reviewStepMap != null && reviewStepMap.size() > 0) {
                        LessonStepResp stepResp = reviewStepMap.get("onClass");
                        if (stepResp != null) {
                            item.setStar(stepResp.getStar());
                            currentStudyIndex = i + 1;
                        }
                    }
                }

                lessons.add(item);
            }
        }

        // 全部学完时定位到最后一关并滚动过去
        boolean needScroll = false;
        // When every entry is complete the index equals the list size, so it is clamped to the
        // last item and the list scrolls there. For example, with 10 items all done, 10 becomes 9.
        if (currentStudyIndex > lessons.size() - 1) {
            currentStudyIndex = lessons.size() - 1;
            needScroll = true;
        }

        // The adapter, the delegates and the layout manager are built on the first call only;
        // later calls update state and items.
        if (lessonAdapter == null) {
            lessonAdapter = new MultiTypeAdapter();

            lessonLevelLeftVB = new LessonLevelLeftVB();
            lessonLevelLeftVB.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {

                    boolean course_lock = false;

                    // A selected view is never treated as locked. Otherwise any position after
                    // the current study index is locked.
                    if (!view.isSelected()) {
                        // With a selected index of 3, tapping position 5 on an unselected row is
                        // locked, while position 2 is not.
                        if (position > lessonLevelLeftVB.getSelectedIndex()) {
                            course_lock = true;
                        }
                    }

                    handleItemClick(course_lock, position);
                }
            });

            lessonLevelRightVB = new LessonLevelRightVB();
            lessonLevelRightVB.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {

                    boolean course_lock = false;

                    if (!view.isSelected()) {
                        if (position > lessonLevelRightVB.getSelectedIndex()) {
                            course_lock = true;
                        }
                    }

                    handleItemClick(course_lock, position);
                }
            });

            // One item class is bound to two delegates, and the linker picks between them by
            // position.
            lessonAdapter.register(LessonItem.class)
                    .to(
                            lessonLevelLeftVB,
                            lessonLevelRightVB
                    ).withJavaClassLinker(new JavaClassLinker<LessonItem>() {
                @NonNull
                @Override
                public Class<? extends ItemViewDelegate<LessonItem, ?>> index(int position, @NonNull LessonItem item) {
                    // Even positions use the right delegate and odd positions the left one, which
                    // makes the rows alternate.
                    if (position % 2 == 0) {
                        return LessonLevelRightVB.class;
                    } else {
                        return LessonLevelLeftVB.class;
                    }
                }
            });

            centerLayoutManager = new CenterLayoutManager(LessonListActivity.this,
                    RecyclerView.VERTICAL, true);

            listLesson.setAdapter(lessonAdapter);
            listLesson.setLayoutManager(centerLayoutManager);
        }

        // The paid state reaches the delegates only when user data exists; otherwise they keep
        // whatever they had before.
        if (course.getUserData() != null) {
            lessonLevelLeftVB.setPaidState(course.getUserData().getPaidState());
            lessonLevelRightVB.setPaidState(course.getUserData().getPaidState());
        }

        // Both delegates share the current level index, and their click listeners compare against
        // it to decide locking.
        lessonLevelLeftVB.setSelectedIndex(currentStudyIndex);
        lessonLevelRightVB.setSelectedIndex(currentStudyIndex);

        // The list was rebuilt in place, so the whole adapter is rebound.
        lessonAdapter.setItems(lessons);
        lessonAdapter.notifyDataSetChanged();

        if (needScroll) {
            centerLayoutManager.smoothScrollToPosition(listLesson, currentStudyIndex);
        }

    }

    private void handleItemClick(boolean course_lock, int position) {
        LessonItem item = lessons.get(position);

        // When this setting is on, the lock and payment checks are skipped and every item opens
        // directly.
        boolean enableWTF = SettingsCacheUtil.INSTANCE.isEnableWTF();

        if (!enableWTF) {

            // Only lesson items can be free; for tests and reviews this stays false.
            boolean isFree = false;
            if ("lesson".equals(item.getType())) {
                isFree = item.getLesson().isFree();
            }

            // Locking is checked before payment, so a locked item shows the hint even when it is
            // free.
            if (course_lock) {
                // 未解锁提示
                AppToast.makeText(LessonListActivity.this,
                        getString(R.string.lesson_lock_hint));
                return;
            }

            // Only a paid state of 1 counts as paid. Missing user data counts as unpaid, so for
            // example a non-free lesson with a null record opens the purchase dialog.
            if (course.getUserData() == null || (course.getUserData() != null && course.getUserData().getPaidState() != 1)) {

                if (!isFree) {

                    // The confirm callback opens the course goods screen; null is returned as the
                    // Unit result the Kotlin function type expects.
                    new PurchaseGuideDialog(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            launchActivity(new Intent(LessonListActivity.this, CourseGoodsActivity.class));
                            return null;
                        }
                    }).show(getSupportFragmentManager());

                    return;
                }
            }
        }

        if ("lesson".equals(item.getType())) {
            // 启动LessonDetailActivity
            Intent intent = new Intent(LessonListActivity.this, LessonDetailActivity.class);
            intent.putExtra("course", course);
            intent.putExtra("lesson", item.getLesson());
            intent.putExtra("lessonIndex", item.getIndex());
            intent.putExtra("lessonTitle", item.getTitle());
            startActivity(intent);
        } else if ("review".equals(item.getType())) {
            Intent intent = new Intent(LessonListActivity.this, LessonReviewDetailActivity.class);
            intent.putExtra("course", course);
            intent.putExtra("review", item.getReview());
            intent.putExtra("lessonIndex", item.getIndex());
            intent.putExtra("lessonTitle", item.getTitle());
            startActivity(intent);
        } else if ("test".equals(item.getType())) {
            // The user's record marks the test as done; this decides between the result summary
            // and the test introduction.
            boolean isDone = false;
            if (course.getUserData() != null && course.getUserData().getTestDone()) {
                isDone = true;
            }

            // The cache is keyed by user id plus CACHE_COURSE_TEST and the course id. When it is
            // non-empty, the test resumes in TestActivity with the cached content, whatever the
            // done state.
            String cacheContent = CacheUtils.getStringCache(UserCacheUtil.getUserId(), CacheUtils.CACHE_COURSE_TEST + course.getCourseId());
            TestContentBean test = item.getTest();
            if (TextUtils.isEmpty(cacheContent)) {
                if (isDone) {
                    // 跳转至测评小结页面
                    Intent intent = new Intent(LessonListActivity.this, TestResultSummarizeActivity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("testContent", test);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LessonListActivity.this, TestSummarizeActivity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("courseTitle", course.getCourseNameEn());
                    intent.putExtra("testContent", test);
                    startActivity(intent);
                }
            } else {
                TestContentBean cacheContentBean = gson.fromJson(cacheContent, TestContentBean.class);

                Intent intent = new Intent(LessonListActivity.this, TestActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("testContent", test);
                intent.putExtra("cacheTestContent", cacheContentBean);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInit holds back refreshes until initData has run and courseCheck has been read.
        if (isInit && mPresenter != null && courseCheck != null) {
            mPresenter.start(courseCheck, false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        boolean fromHome = getIntent().getBooleanExtra("fromHome", false);

        // Only a launch from home posts 1 to "main_check_tab", after the normal back handling has
        // finished this activity.
        if (fromHome) {
            LiveEventBus.get("main_check_tab", Integer.class).post(1);
        }
    }
}
