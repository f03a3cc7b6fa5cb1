/*
 * Runs the word-preview step of a lesson. It reads a course, lesson and type from the launching
 * intent, takes the second content entry for that type, and builds one WordDictFragment per
 * question inside a pager. On a fresh start it plays two guide clips in a row before the first
 * word; with a saved cache it restores the coin count, the page and earlier word scores, then
 * plays the cached page instead. Fragments call back into playCoinAnimation and next, and next on
 * the last page builds the score JSON and hands it to the presenter. submitSuccess opens the
 * result screen and clears the cache, while leaving through the back dialog saves progress under a
 * key built from the course and lesson ids.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.app.ActivityTimer;
import com.zendabex.student.ai.di.component.DaggerLessonPreviewComponent;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.presenter.LessonPreviewPresenter;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.WordDictFragment;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the audio player's event listener, so guide clips can be chained in onPlayerEvent.
 */
public class LessonPreviewWordActivity extends BaseActivity<LessonPreviewPresenter> implements LessonPreviewContract.View, OnPlayerEventListener {
    @BindView(R.id.guideView)
    LinearLayout guideView;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;

    /**
     * Exit confirmation built in onBackPressed; isDialogShow reports whether it is on screen.
     */
    private AlertDialog alertDialog;
    private Course course;
    private Lesson lesson;
    private String type;
    /**
     * Coins earned so far. It is restored from the cache and changed only when the counter
     * animation finishes, so submitted and cached values leave out any count still animating.
     */
    private int coinCount = 0;
    /**
     * Set in next to the integer mean of all fragment scores, then passed to the result screen.
     */
    private int avgScore;
    private List<WordDictFragment> fragments;
    /**
     * Offset from coinAnimateView to the coin counter, measured after layout in initData and used
     * as the coin flight path.
     */
    private float animateYDistance;
    private float animateXDistance;
    private String configName;
    private String courseId;
    private String lessonId;
    private ActivityTimer activityTimer;
    private AudioPlayer audioPlayer;
    /**
     * Which guide clip is playing, "guide1" or "guide2". It is kept across recreation so
     * onPlayerEvent can keep the chain going.
     */
    private String currentPlayType;
    /**
     * Page to resume at, read from the cache's wordDictIndex. Zero means a fresh start, which
     * plays the guide audio.
     */
    private int cacheIndex = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLessonPreviewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lesson_preview_word;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored before super so the framework saves it with the rest of the state.
        savedInstanceState.putString("currentPlayType",currentPlayType);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the field if it is still unset, so a value already taken in initData is kept.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_title_lesson_preview));
        // Measures time spent in this session. next adds it to the stored time, and saveCache
        // stores it.
        activityTimer = new ActivityTimer(getLifecycle());

        type = getIntent().getStringExtra("type");
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");

        // Precondition: the intent must carry course and lesson extras; these calls dereference
        // them with no check.
        courseId = course.getCourseId();
        lessonId = lesson.getId();

        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        // If a guide clip fails to play, the guide is skipped and the first word's audio starts.
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                guideView.setVisibility(View.GONE);
                fragments.get(0).playOriginal();
            }
        });

        // On recreation, resumes the guide chain from the saved clip type.
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // The content map must hold a list for this type. Otherwise a toast shows and the screen
        // closes after 2000 ms; the return skips setup, so fragments stays null.
        if (lesson.getContent() == null || lesson.getContent().size() <= 0 || lesson.getContent().get(type) == null) {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }
        List<LessonContent> lessonContentList = lesson.getContent().get(type);
        // Uses the entry at index 1, so the list needs at least two entries. Its name becomes
        // configName, the key under which scores are submitted.
        LessonContent lessonContent = lessonContentList.get(1);
        List<LessonQuestion> lessonQuestionList = lessonContent.getQuestionContent();
        configName = lessonContent.getName();

        // Per-user cache key CACHE_LESSON_PREVIEW + courseId + "_" + lessonId, the same key
        // saveCache and removeCache use.
        JSONObject cache = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_PREVIEW + courseId + "_" + lesson.getId());

        if (lessonQuestionList == null || lessonQuestionList.size() <= 0) {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }
        String logicConfig = ConfigFileUtil.getCourseLogicConfig();

        // Must run before the coin text and the cacheIndex check below, because it loads coinCount
        // and cacheIndex from the cache.
        initFragments(lessonQuestionList, configName, logicConfig, cache);
        tvCoinNum.setText(MessageFormat.format("{0}", coinCount));
        // Posted so it runs after layout, when window positions are valid. For example, a counter
        // at (900, 80) and an animation view at (500, 600) give X 400 and Y -520.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] location1 = new int[2];
                tvCoinNum.getLocationInWindow(location1);

                int[] location2 = new int[2];
                coinAnimateView.getLocationInWindow(location2);

                animateXDistance = location1[0] - location2[0];
                animateYDistance = location1[1] - location2[1];
            }
        });

        // Resuming: the guide is hidden and, after a 300 ms delay, the cached page plays its
        // original audio.
        if (cacheIndex > 0) {
            guideView.setVisibility(View.GONE);

            guideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragments.get(cacheIndex).playOriginal();
                }
            }, 300);
        } else {
            playWordGuide();
        }
    }

    /**
     * Reads the cached progress, builds one fragment per question with its index and audio
     * settings, and wires the pager and progress bar. Only pages before cacheIndex get a cached
     * wordId and score. For example, cacheIndex 3 restores items 0, 1 and 2 of wordDict, and later
     * pages start empty.
     */
    private void initFragments(List<LessonQuestion> lessonQuestionList, String configName, String logicConfig, JSONObject cache) {
        JSONArray wordDict = null;
        // With no cache, coinCount and cacheIndex keep their defaults of 0.
        if (cache != null) {
            coinCount = cache.optInt("coinCount");
            cacheIndex = cache.optInt("wordDictIndex", 0);
            wordDict = cache.optJSONArray("wordDict");
        }
        fragments = new ArrayList<>();
        for (int i = 0; i < lessonQuestionList.size(); i++) {
            WordDictFragment fragment = new WordDictFragment();
            fragment.setData(lessonQuestionList.get(i));
            fragment.setIndex(i);
            fragment.setActivity(this);
            fragment.setLogicConfig(configName, logicConfig);
            fragment.setAudioFolder(course.getTeacher().getFolder());
            if (wordDict != null && wordDict.length() > 0 && i < cacheIndex) {
                JSONObject wordItem = wordDict.optJSONObject(i);
                if (wordItem != null) {
                    fragment.setWordId(wordItem.optString("wordId"));
                    fragment.setSubmitScore(wordItem.optInt("score"));
                }
            }
            fragments.add(fragment);
        }
        // Progress is 1-based: page i shows i + 1 of the fragment count, starting at 1 for page 0.
        progressBar.setMax(fragments.size());
        progressBar.setProgress(1);
        // The adapter hands out the prebuilt instances from the list, so the activity and the
        // pager share the same fragment objects.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                progressBar.setProgress(i + 1);
            }
        });
        // Jumps straight to the resume page.
        if (cacheIndex > 0) {
            viewPager.setCurrentItem(cacheIndex);
        }
    }

    /**
     * Shows the guide overlay above other views and plays clip "pv_2" from the teacher's folder.
     * Setting "guide1" lets the completion handler start the second clip.
     */
    private void playWordGuide() {
        guideView.setVisibility(View.VISIBLE);
        guideView.bringToFront();
        DataSource ds = new DataSource();
        ds.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "pv_2"));
        audioPlayer.setDataSource(ds);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    /**
     * Plays the coin sound and flies i coins toward the counter. When the flight ends, the counter
     * counts up over the same duration, then coinCount is updated and the caller's listener runs
     * with a null view. For example, coinCount 10 and i 3 count 10 to 13, then coinCount becomes
     * 13.
     */
    public void playCoinAnimation(int i, View.OnClickListener onClickListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);

        coinAnimateView.playAnimation(i, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the flight ends, not when the method is called.
                int startNumber = coinCount;
                int endNumber = coinCount + i;
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            coinCount = endNumber;
                            if (onClickListener != null) {
                                onClickListener.onClick(null);
                            }
                        }
                    });
                    tvCoinNum.start(startNumber, endNumber);
                }
            }
        });
    }

    /**
     * On the last page, builds and submits the lesson result. On any other page, moves forward one
     * page and plays that word.
     */
    public void next() {
        if (viewPager.getCurrentItem() == fragments.size() - 1) {
            JSONObject params = new JSONObject();
            JSONObject content = new JSONObject();
            int talkCount = 0;

            // Builds content as wordId mapped to score, and sums each fragment's talk count.
            for (int i = 0; i < fragments.size(); i++) {
                WordDictFragment fragment = fragments.get(i);
                avgScore += fragment.getSubmitScore();
                try {
                    content.put(fragment.getWordId(), fragment.getSubmitScore());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                talkCount += fragment.getTalk();
            }
            // Integer division. For example, scores 80, 90 and 75 total 245, which gives 81.
            avgScore /= fragments.size();

            int star = AppUtils.getWordStarFromScore(avgScore);
            // Total time is the time stored from earlier sessions under the time-cost key plus
            // this session's timer.
            Long timeSpend = HomeworkCacheUtil.getSpendTime("lesson_preview_time_cost_" + courseId + "_" + lessonId) + activityTimer.getTimeSpend();
            try {
                params.put("courseId", courseId);
                params.put("lesson", lessonId);
                params.put("coin", coinCount);
                params.put("star", star);
                params.put("talk", talkCount);
                params.put("interactive", 0);
                params.put("time", timeSpend);
                params.put("type", type);
                params.put("aveScore", avgScore);
                JSONObject res = new JSONObject();
                // Scores are nested as {configName: {wordId: score}} under "content".
                res.put(configName, content);
                params.put("content", res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mPresenter != null) {
                mPresenter.postLessonData(params.toString());
            }
        } else {
            // The page changes first, so getCurrentItem below already points at the new page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            fragments.get(viewPager.getCurrentItem()).playOriginal();
        }
    }

    /**
     * The loading, message and navigation callbacks from the presenter do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    /**
     * Called after the presenter's submit succeeds. It opens the result screen with the final
     * coins and average, and posts two LiveEventBus events to refresh the lesson list and user
     * info. The cache is cleared so the next visit starts fresh.
     */
    @Override
    public void submitSuccess(LessonOnClassResp lessonOnClassResp) {
        Intent intent = new Intent(this, LessonPreviewResultActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("lesson", lesson);
        intent.putExtra("type", type);
        intent.putExtra("coinCount", coinCount);
        intent.putExtra("avgScore", avgScore);
        startActivity(intent);
        LiveEventBus.get("refresh_lesson_activity", Boolean.class).post(true);
        LiveEventBus.get("update_user_info", Boolean.class).post(true);

        removeCache();
        finish();
    }

    /**
     * Clears both the stored time and the progress entry for this course and lesson.
     */
    private void removeCache() {
        HomeworkCacheUtil.setSpendTime("lesson_preview_time_cost_" + courseId + "_" + lessonId, null);
        CacheUtils.removeCache(getUid(), CacheUtils.CACHE_LESSON_PREVIEW + courseId + "_" + lessonId);
    }

    /**
     * Always stores this session's timer value. Progress is written only when past the first page,
     * and holds the coins, current index and each earlier page's wordId and score.
     */
    private void saveCache() {
        HomeworkCacheUtil.setSpendTime("lesson_preview_time_cost_" + courseId + "_" + lessonId, activityTimer.getTimeSpend());
        int index = viewPager.getCurrentItem();
        if (index > 0) {
            JSONObject cache = new JSONObject();
            try {
                cache.put("coinCount", coinCount);
                cache.put("wordDictIndex", index);
                JSONArray wordDict = new JSONArray();
                // Covers only pages before the current one, matching the i < cacheIndex restore in
                // initFragments.
                for (int i = 0; i < index; i++) {
                    JSONObject wordItem = new JSONObject();
                    wordItem.put("wordId", fragments.get(i).getWordId());
                    wordItem.put("score", fragments.get(i).getSubmitScore());
                    wordDict.put(wordItem);
                }
                cache.put("wordDict", wordDict);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_PREVIEW + courseId + "_" + lessonId, cache);
        }
    }

    private String getUid() {
        return UserCacheUtil.getUserId();
    }

    /**
     * True while the guide audio plays; back presses are ignored then.
     */
    public boolean isPlayingTitle() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public boolean isDialogShow() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Does not call super, so back never closes the screen directly. Stopping the current
     * fragment's playback comes first; confirming saves progress and finishes, and cancelling only
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isPlayingTitle()) {
            return;
        }
        if (getCurrentFragment() != null) {
            getCurrentFragment().stop();
        }
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCache();
                        LessonPreviewWordActivity.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel), null)
                .show();
    }

    /**
     * Returns null before fragments are built, for example after the configuration-error path.
     */
    public WordDictFragment getCurrentFragment() {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the counter animation along with the activity.
        if (tvCoinNum != null) {
            tvCoinNum.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (tvCoinNum != null) {
            tvCoinNum.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (tvCoinNum != null) {
            // Drops the counter's animator before the activity is destroyed.
            tvCoinNum.clearAnimator();
        }
        super.onDestroy();
    }

    /**
     * Only playback completion is handled. When "guide1" ends, the guide is hidden and clip "pv_3"
     * plays as "guide2"; when "guide2" ends, the first word's original audio starts.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // playback complete
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        DataSource ds = new DataSource();
                        ds.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "pv_3"));
                        // Resets the player before the new data source is set on it.
                        audioPlayer.reset();
                        audioPlayer.setDataSource(ds);
                        audioPlayer.start();
                        currentPlayType = "guide2";
                        break;
                    case "guide2":
                        fragments.get(0).playOriginal();
                        break;
                }
                break;
        }
    }
}
