/*
 * Single-page picker for the recite step of a lesson review, driven by two teacher audio clips.
 * initData reads the intent, builds a lifecycle-aware AudioPlayer, parses the course config JSON
 * with Gson, builds one pager fragment per page, saves a progress record, and plays the first
 * clip. currentPlayType records which clip is playing, and onPlayerEvent uses it on completion to
 * go on: after "guide1" the buttons are wired, a resume-or-redo dialog appears if the screen was
 * opened from cache, and "guide2" plays; after "guide2" a one-time hint mask appears. Clicks and
 * back presses first pause the current page's fragment and are ignored while audio plays.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.ui.adapter.GalleryPagerTransformer;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.RecitePageSelectFragment;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.CommonCacheUtil;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class RecitePageSelectActivity extends BaseActivity implements RxViewUtils.Action1<View>, OnPlayerEventListener {

    Gson gson;

    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.btnMultiSelect)
    TextView btnMultiSelect;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.currentSelect)
    TextView currentSelect;
    @BindView(R.id.btnGoRecite)
    TextView btnGoRecite;
    @BindView(R.id.guideViewMask)
    View guideViewMask;
    @BindView(R.id.guideHintView)
    LinearLayout guideHintView;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    private Course course;
    private ReviewContentBean reviewContent;
    private int currentStepIndex;
    private int coinCount;

    /**
     * Pager position of the last selected page, starting at 0; pauseCurrent uses it to find the
     * fragment to pause.
     */
    private int currentIndex;
    /**
     * fragmentList and pageItems are filled together in the same order, so index i of one matches
     * index i of the other.
     */
    private ArrayList<RecitePageSelectFragment> fragmentList;
    private ArrayList<CoursePage> pageItems;

    private LessonReviewContent lessonContent;
    /**
     * Holds "guide1" or "guide2" once a clip starts; it is null before showSplash.
     */
    private String currentPlayType;
    private AudioPlayer audioPlayer;

    private String courseId;
    private CourseContent courseContent;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        gson = appComponent.gson();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that the completion handler can still tell which clip was playing after the
        // activity is recreated.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the value only if initData has not already set it.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");
        // Requires the reviewContent extra, and the content entry at currentStepIndex must be a
        // LessonReviewContent; otherwise this line throws.
        lessonContent = (LessonReviewContent) reviewContent.getContent().get(currentStepIndex);

        audioPlayer = new AudioPlayer(getLifecycle()); //可感知暂停/被销毁
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                // The toast includes the player's error event code.
                AppToast.makeText(RecitePageSelectActivity.this, "播放出错~（" + eventCode + ")");
            }
        });

        //恢复保存的播放类型
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        tvCoinNum.setText(MessageFormat.format("{0}", coinCount));

        guideView.setUp(-1, R.string.activity_lesson_review_recite_guide_title, -1, R.mipmap.ic_reciting_time);


        courseId = course.getCourseId();
        // The course config is parsed here and must exist before initViewPager, which reads its
        // pages and lessons.
        if (courseContent == null) {
            String asset = ConfigFileUtil.getCourseConfig(courseId);
            courseContent = gson.fromJson(asset, CourseContent.class);
        }

        initViewPager();

        // Records this step as soon as the screen opens, so a progress entry exists even if the
        // user leaves without the exit dialog.
        saveCache();

        showSplash();
    }

    private void showSplash() {
        // The guide view stays visible until the first clip completes. Until then the buttons have
        // no listeners, so taps do nothing.
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_re"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    private void showTeacherGuide() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_re_1"));
        // The player has already played the first clip, so it is reset before the new data source
        // is set.
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide2";
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        pageItems = new ArrayList<>();

        // Config pages come from a map with no useful order, so they are sorted by page number;
        // e.g. pages 3, 1, 2 become 1, 2, 3.
        ArrayList<CoursePage> pages = new ArrayList<>(courseContent.getPage().values());
        Collections.sort(pages, new Comparator<CoursePage>() {
            @Override
            public int compare(CoursePage a, CoursePage b) {
                return a.getPage() - b.getPage();
            }
        });

        int maxPageNum = -1; //-1表示全部显示
        // Only for midReview is the page list capped. There the lessonIndex extra must be an
        // integer string, and the lesson looked up is the one keyed one below it.
        if ("midReview".equals(reviewContent.getType())) {
            String lessonIndex = getIntent().getStringExtra("lessonIndex");
            Lesson lesson = courseContent.getLessons().get(String.valueOf(Integer.parseInt(lessonIndex) - 1));
            if (lesson != null && lesson.getPage().size() > 0) {
                // The lesson's last listed page becomes the cap; e.g. lessonIndex "4" looks up
                // lesson "3", and if its pages are "5","6","7" the cap is 7.
                maxPageNum = Integer.parseInt(lesson.getPage().get(lesson.getPage().size() - 1));
            }
        }

        for (CoursePage coursePage : pages) {
            RecitePageSelectFragment fragment = new RecitePageSelectFragment();
            fragment.setActivity(this);
            fragment.setCourseId(courseId);
            fragment.setData(coursePage);
            fragmentList.add(fragment);
            pageItems.add(coursePage);

            // The break comes after adding the page, so the cap page itself is included; if no
            // page equals the cap, every page is added.
            if (maxPageNum == coursePage.getPage()) {
                break;
            }
        }

        // Keeps up to four pages on each side alive, so fragment state survives paging back and
        // forth.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageTransformer(false, new GalleryPagerTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Runs before currentIndex changes, so it pauses the fragment of the page being
                // left.
                pauseCurrent();

                currentIndex = position;

                CoursePage coursePage = fragmentList.get(position).getCoursePage();
                // Shows the newly selected page, e.g. "P7", in the selection label.
                currentSelect.setText(RecitePageSelectActivity.this.getString(R.string.recite_multi_select_selected_text, MessageFormat.format("P{0}", coursePage.getPage())));
            }
        });
        // The adapter only hands out the fragments built above; it never creates new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // Assumes at least one page was added; an empty page list would throw here.
        CoursePage coursePage = fragmentList.get(0).getCoursePage();
        currentSelect.setText(getString(R.string.recite_multi_select_selected_text, MessageFormat.format("P{0}", coursePage.getPage())));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Pausing comes before the playing check, so page audio in the current fragment is stopped
        // on any tap.
        pauseCurrent();
        switch (v.getId()) {
            case R.id.btnMultiSelect:
                // While the teacher player is still playing, the tap is ignored.
                if (isMediaPlaying()) {
                    return;
                }
                //多页选择
                Intent intent = new Intent(this, ReciteMultiPageSelectActivity.class);
                intent.putExtra("lessonIndex", getIntent().getStringExtra("lessonIndex"));
                intent.putExtra("course", course);
                // The full page list built for the pager is passed on. This screen is not finished
                // here; the multi-select screen closes it after its own go action.
                intent.putParcelableArrayListExtra("pageItems", pageItems);
                intent.putExtra("reviewContent", reviewContent);
                intent.putExtra("currentStepIndex", currentStepIndex);
                intent.putExtra("coinCount", coinCount);
                startActivity(intent);
                break;
            case R.id.btnGoRecite:
                if (isMediaPlaying()) {
                    return;
                }
                intent = new Intent(this, LessonReviewReciteActivity.class);
                intent.putExtra("lessonIndex", getIntent().getStringExtra("lessonIndex"));
                intent.putExtra("course", course);
                intent.putExtra("reviewContent", reviewContent);
                intent.putExtra("currentStepIndex", currentStepIndex);
                intent.putExtra("coinCount", coinCount);

                // Only the page currently shown in the pager is sent, as a one-element list under
                // the same key the multi-select screen uses.
                ArrayList<CoursePage> selectItems = new ArrayList<>();
                selectItems.add(fragmentList.get(viewPager.getCurrentItem()).getCoursePage());
                intent.putParcelableArrayListExtra("selectedPages", selectItems);

                startActivity(intent);
                // Unlike the multi-select branch, this screen finishes itself right after
                // launching the recite screen.
                finish();
                break;
        }
    }

    private void showGuideMask() {
        // The mask is shown only while the cached flag allows it; hideGuideMask clears the flag,
        // so it appears once per flag reset.
        if (CommonCacheUtil.isShowMultiReciteGuide()) {
            guideHintView.setVisibility(View.VISIBLE);
            guideViewMask.setVisibility(View.VISIBLE);
            guideViewMask.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideGuideMask();
                }
            });
        }
    }

    private void hideGuideMask() {
        guideHintView.setVisibility(View.GONE);
        guideViewMask.setVisibility(View.GONE);
        // Persisting false here is what stops the mask from showing again on later visits.
        CommonCacheUtil.setShowMultiReciteGuide(false);
    }

    @Override
    protected void onPause() {
        pauseCurrent();
        super.onPause();
    }

    public boolean isMediaPlaying() {
        // audioPlayer is created in initData, so a null check covers calls before that.
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    private void pauseCurrent() {
        // fragmentList is null until initViewPager runs, and the bounds check guards an index past
        // the end.
        if (fragmentList != null && currentIndex < fragmentList.size()) {
            RecitePageSelectFragment f = fragmentList.get(currentIndex);
            f.pause();
        }
    }

    @Override
    public void onBackPressed() {
        pauseCurrent();
        // Back presses are swallowed while teacher audio plays.
        if (isMediaPlaying()) {
            return;
        }

        // A visible hint mask is closed first, and the exit dialog is not shown in that case.
        if (guideViewMask.getVisibility() == View.VISIBLE) {
            hideGuideMask();
            return;
        }

        AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving again on confirmed exit keeps the progress record current before
                        // leaving.
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    private String getUid() {
        return UserCacheUtil.getUserId();
    }

    private void saveCache() {
        if (lessonContent != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", lessonContent.getName());
                jsonObject.put("coinCount", coinCount);
                jsonObject.put("currentStepIndex", currentStepIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The key combines a prefix, the course id, "_" and the review type; e.g. course "c1"
            // in a "midReview" gives prefix + "c1_midReview", stored per user id.
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType(), jsonObject);
        }
    }

    /**
     * Clears the progress entry, the matching conclusion entry and the recorded PCM files for this
     * course and review type, so the lesson can restart from scratch.
     */
    private void removeCache() {
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + reviewContent.getType());
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + reviewContent.getType());
        FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), reviewContent.getType()));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        //播放完成
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            // Only play-complete events are handled, and the clip that just finished decides the
            // next step.
            switch (currentPlayType) {
                case "guide1":
                    guideView.setVisibility(View.GONE);

                    //处理监听
                    RxViewUtils.setOnClickListeners(this, btnGoRecite, btnMultiSelect);

                    // When opened from a cached session, the user can redo, which clears the cache
                    // and closes the screen, or continue, which goes on to the teacher guide.
                    if (getIntent().getBooleanExtra("isFromCache", false)) {
                        AlertDialog.with(this)
                                .setContent(getString(R.string.dialog_class_resume_message))
                                .setPositiveButton(getString(R.string.dialog_class_resume_redo), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeCache();
                                        finish();
                                    }
                                })
                                .setNegativeButton(getString(R.string.dialog_class_resume_continue), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showTeacherGuide();
                                    }
                                })
                                .show();
                    } else {
                        showTeacherGuide();
                    }
                    break;
                case "guide2":
                    // The hint mask follows only the second clip.
                    showGuideMask();
                    break;
            }
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recite_page_select;
    }


}
