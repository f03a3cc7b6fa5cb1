/*
 * Runs the step where a student picks a reading role before role reading begins. initData reads
 * the course, lesson and step counters from the Intent and parses the course config with the
 * injected gson. initViews gathers the distinct role ids of the lesson's pages into swipeable
 * cards, and a single AudioPlayer moves through intro ("guide1"), resume dialog, guide voice
 * ("guide2") and then a looping background track ("bgm"). onPlayerEvent chooses the next sound
 * from currentPlayType. When the student confirms a role, the avatar is animated to a centred
 * frame and, two seconds later, the next activity starts with every counter and the chosen role
 * before this one finishes.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseContent;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.ui.adapter.RoleReadingPagerAdapter;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.mvp.utils.TranslateAnimHelper;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the play-complete event of OnPlayerEventListener is acted on, and the audio chain depends
 * on it.
 */
public class LessonOnClassRoleReading1Activity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.buttonLeft)
    ImageView buttonLeft;
    @BindView(R.id.buttonRight)
    ImageView buttonRight;
    @BindView(R.id.buttonOk)
    ImageView buttonOk;
    @BindView(R.id.scaledViewGroup)
    View scaledViewGroup;
    @BindView(R.id.roleScaledView)
    View roleScaledView;
    @BindView(R.id.roleScaledImage)
    ImageView roleScaledImage;
    @BindView(R.id.imageShine1)
    ImageView imageShine1;
    @BindView(R.id.imageShine2)
    ImageView imageShine2;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;

    /**
     * One player is reused for every sound; the play methods call reset before setting a new
     * source.
     */
    private AudioPlayer audioPlayer;
    private CourseContent courseContent;
    private LessonContent lessonContent;
    private List<CardFlipBean> roleList;
    private RoleReadingPagerAdapter adapter;
    /**
     * Holds "guide1", "guide2" or "bgm" while a sound is queued, and "" after onDestroy;
     * onPlayerEvent switches on it.
     */
    private String currentPlayType;
    /**
     * Index into the lesson's content list for this step; it is also passed to guideView, the
     * cache and the next activity.
     */
    private int lessonStepIndex;
    private int subTypeIndex;
    /**
     * talk and interactive only pass through: they are read from the Intent, written to the cache
     * and forwarded to the next activity.
     */
    private int talk = 0;
    private int interactive = 0;
    /**
     * Kept so that a second back press does not stack another exit dialog while one is showing.
     */
    private AlertDialog alertDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_onclass_role_reading_1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity knows which sound's completion it is waiting for.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value is used only if initData has not already set it from the same bundle.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.toolbar).init();
    }

    @OnClick(R.id.buttonLeft)
    public void onLeftButtonClick() {
        // Goes one page back; at page 0 the index would be -1, so nothing happens.
        int index = viewPager.getCurrentItem() - 1;
        if (index >= 0) {
            viewPager.setCurrentItem(index);
            setButtonStatus();
        }
    }

    @OnClick(R.id.buttonRight)
    public void onRightButtonClick() {
        int index = viewPager.getCurrentItem() + 1;
        // Goes forward only while a next page exists, e.g. with 3 cards the last valid index is 2.
        if (index < adapter.getCount()) {
            viewPager.setCurrentItem(index);
            setButtonStatus();
        }
    }

    @OnClick(R.id.buttonOk)
    public void onOkButtonClick() {
        // Picking is blocked while the intro title sound plays, so it cannot be cut off.
        if (isTitlePlaying()) return;
        // All three buttons are disabled before the animation so a second pick cannot start. They
        // are not re-enabled here, because the success path finishes the activity.
        this.buttonLeft.setEnabled(false);
        this.buttonRight.setEnabled(false);
        this.buttonOk.setEnabled(false);
        SoundPoolManager.INSTANCE.play(this, R.raw.pick_card);
        if (roleList != null && roleList.size() > 0) {
            final int index = viewPager.getCurrentItem();
            // The avatar view on the page now shown is the start point of the zoom animation.
            View roleView = adapter.getCurrentView().findViewById(R.id.roleView);
            Glide.with(this).load(roleList.get(index).getCardImg()).into(roleScaledImage);
            //头像放大过渡动画
            final Animation animA = AnimationUtils.loadAnimation(this, R.anim.rotate_anti_clockwise_infinite_anim);
            final Animation animB = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise_infinite_anim);
            animA.setInterpolator(new LinearInterpolator());
            animB.setInterpolator(new LinearInterpolator());
            // Moves and scales from the avatar's on-screen rectangle to the rectangle of
            // roleScaledView, with both read in window coordinates through getViewPosRect.
            Animation tranAnim = TranslateAnimHelper.translateScaleAnim(true, getViewPosRect(roleView), getViewPosRect(roleScaledView));
            tranAnim.setDuration(600);
            tranAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The two shine images spin in opposite directions while the avatar travels.
                    imageShine1.startAnimation(animA);
                    imageShine2.startAnimation(animB);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The small avatar is hidden and the enlarged frame is shown so the two do not
                    // appear at once.
                    roleView.setVisibility(View.INVISIBLE);
                    scaledViewGroup.setVisibility(View.VISIBLE);
                    timeTick();
                    // Waits two seconds on the enlarged role before moving on.
                    RxViewUtils.doDelay(LessonOnClassRoleReading1Activity.this, 2000, new Action() {
                        @Override
                        public void run() throws Exception {
                            Intent intent = new Intent(LessonOnClassRoleReading1Activity.this, LessonOnClassRoleReading2Activity.class);
                            intent.putExtra("type", "onClass");
                            intent.putExtra("course", course);
                            intent.putExtra("lesson", lesson);
                            intent.putExtra("lessonStepIndex", lessonStepIndex);
                            intent.putExtra("subTypeIndex", subTypeIndex);
                            intent.putExtra("talk", talk);
                            intent.putExtra("interactive", interactive);
                            intent.putExtra("coinCount", coinCount);
                            // The reading coin count is only relayed from this activity's own
                            // Intent and defaults to 0.
                            intent.putExtra("readingGainedCoin", getIntent().getIntExtra("readingGainedCoin", 0));
                            // The card for the page the student confirmed goes to the next screen
                            // as a Parcelable.
                            intent.putExtra("selectedRole", (Parcelable) roleList.get(index));
                            LessonOnClassRoleReading1Activity.this.startActivity(intent);
                            animA.cancel();
                            animB.cancel();
                            // The spinning shines are stopped and this screen is closed, so back
                            // navigation skips the role picker.
                            finish();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            roleView.startAnimation(tranAnim);
        }
    }


    /**
     * Builds a window-space rectangle, e.g. location (100, 200) with size 50x80 gives Rect(100,
     * 200, 150, 280).
     */
    private Rect getViewPosRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Sets enabled state and arrow images from the page position. With 3 cards: index 0 allows
     * only right, index 2 only left, index 1 both. With 0 or 1 card, both are disabled.
     */
    private void setButtonStatus() {
        int index = viewPager.getCurrentItem();
        if (adapter.getCount() > 1) {
            if (index == 0) {
                buttonLeft.setEnabled(false);
                buttonLeft.setImageResource(R.mipmap.ic_button_left_disable);
                buttonRight.setEnabled(true);
                buttonRight.setImageResource(R.mipmap.ic_button_right);
            } else if (index == adapter.getCount() - 1) {
                buttonLeft.setEnabled(true);
                buttonLeft.setImageResource(R.mipmap.ic_button_left);
                buttonRight.setEnabled(false);
                buttonRight.setImageResource(R.mipmap.ic_button_right_disable);
            } else {
                buttonLeft.setEnabled(true);
                buttonLeft.setImageResource(R.mipmap.ic_button_left);
                buttonRight.setEnabled(true);
                buttonRight.setImageResource(R.mipmap.ic_button_right);
            }
        } else {
            buttonLeft.setEnabled(false);
            buttonLeft.setImageResource(R.mipmap.ic_button_left_disable);
            buttonRight.setEnabled(false);
            buttonRight.setImageResource(R.mipmap.ic_button_right_disable);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every value is read with a default of 0, so a missing extra starts counters from zero.
        coinCount = getIntent().getIntExtra("coinCount", 0);
        String type = getIntent().getStringExtra("type");
        this.course = getIntent().getParcelableExtra("course");
        this.lesson = getIntent().getParcelableExtra("lesson");
        this.lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);
        this.subTypeIndex = getIntent().getIntExtra("subTypeIndex", 0);
        this.talk = getIntent().getIntExtra("talk", 0);
        this.interactive = getIntent().getIntExtra("interactive", 0);
        this.audioPlayer = new AudioPlayer(getLifecycle());
        this.audioPlayer.setOnPlayerEventListener(this);
        this.audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(LessonOnClassRoleReading1Activity.this, "播放出错~（" + errorCode + ")");
            }
        });
        // A recreated activity takes its playback stage from the saved state.
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
        // The lesson's content map is keyed by the "type" extra; LessonOnClassRoleReading2Activity
        // is launched with "onClass".
        List<LessonContent> lessonContentList = lesson.getContent().get(type);
        String courseJson = ConfigFileUtil.getCourseConfig(course.getCourseId());
        courseContent = gson.fromJson(courseJson, CourseContent.class);
        if (lessonContentList != null && lessonContentList.size() > 0) {
            // lessonStepIndex must be a valid index into this list.
            this.lessonContent = lessonContentList.get(lessonStepIndex);
            // The cache is written at once so that resuming the lesson returns to this role step.
            saveCache();
            initViews();
            // When re-choosing, the intro is skipped and only the background track plays.
            // Otherwise subTypeIndex 0 plays the intro first, and any other value shows the resume
            // dialog.
            if (getIntent().getBooleanExtra("reChoose", false)) {
                playBgm();
            } else {
                if (this.subTypeIndex == 0) {
                    showSplash();
                } else {
                    showClassResumeDialog();
                }
            }
        }
    }

    /**
     * Plays the teacher's "ts_r" asset over the guide overlay. When it completes in the "guide1"
     * state, onPlayerEvent hides the overlay and opens the resume dialog.
     */
    private void showSplash() {
        guideView.setVisibility(View.VISIBLE);
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_r"));
        this.audioPlayer.setDataSource(dataSource);
        this.audioPlayer.start();
        currentPlayType = "guide1";
    }

    /**
     * Reached when the resume dialog closes. Its completion in the "guide2" state starts the
     * background track.
     */
    private void playGuideVoice() {
        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_r_5"));
        this.audioPlayer.reset();
        this.audioPlayer.setDataSource(dataSource);
        this.audioPlayer.start();
        currentPlayType = "guide2";
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        playGuideVoice();
    }

    private void initViews() {
        // Shows the coin count carried in from the Intent.
        this.tvCoinNum.setText(MessageFormat.format("{0}", coinCount));
        this.guideView.setUp(lessonStepIndex, R.string.lesson_onclass_reading_time_title, R.string.lesson_onclass_reading_time_subtitle, R.mipmap.ic_reading_time);
        RxViewUtils.setClickZoomEffect(buttonLeft, buttonRight, buttonOk);
        // A lesson with no page ids has no roles to pick, so the screen closes.
        List<String> pageIndexList = lesson.getPage();
        if (pageIndexList != null && pageIndexList.size() > 0) {
            HashMap<String, String> roleAvatarMap = this.course.getRoleAvatar();
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < pageIndexList.size(); i++) {
                // The lesson's page ids are keys of the course content's page map.
                CoursePage coursePage = courseContent.getPage().get(pageIndexList.get(i));
                tempList.addAll(coursePage.getRoleList());
            }
            // Removes duplicate roles and keeps first-seen order, e.g. pages with roles [A, B] and
            // [B, C] give [A, B, C].
            Set<String> targetRoleSet = new LinkedHashSet<>(tempList);
            tempList.clear();
            tempList.addAll(targetRoleSet);

            this.roleList = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                CardFlipBean bean = new CardFlipBean();
                String roleId = tempList.get(i);
                // The card text is the raw role id. The image comes from the course avatar map and
                // stays unset when the map is null or has no entry.
                bean.setCardText(roleId);
                if (roleAvatarMap != null) {
                    bean.setCardImg(roleAvatarMap.get(roleId));
                }
                roleList.add(bean);
            }
            this.adapter = new RoleReadingPagerAdapter(roleList);

            viewPager.setAdapter(adapter);
            // Initialises the arrows for page 0.
            setButtonStatus();
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored during the intro title and while the exit dialog is open.
        if (isTitlePlaying()) return;
        if (alertDialog != null && alertDialog.isShowing()) return;
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress is saved again before leaving, so the lesson resumes at
                        // this step.
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    private boolean isTitlePlaying() {
        // True only while the intro sound is still playing.
        return this.audioPlayer != null && this.audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }


    /**
     * Writes the resume point per user under a key of the cache prefix, course id, "_" and lesson
     * id, e.g. course 12 and lesson 7 give prefix + "12_7". "roleRepeat" marks this sub-step.
     */
    private void saveCache() {
        if (lessonContent != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", lessonContent.getName());
                jsonObject.put("lessonStepIndex", lessonStepIndex);
                jsonObject.put("subType", "roleRepeat");
                jsonObject.put("subTypeIndex", subTypeIndex);
                jsonObject.put("coinCount", coinCount);
                jsonObject.put("readingGainedCoin", getIntent().getIntExtra("readingGainedCoin", 0));
                jsonObject.put("talk", talk);
                jsonObject.put("interactive", interactive);
            } catch (JSONException e) {
                // If a put fails, the object built so far is still cached.
                e.printStackTrace();
            }
            CacheUtils.setJSONObjectCache(this.getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + this.course.getCourseId() + "_" + this.lesson.getId(), jsonObject);
        }
    }

    @Override
    protected void onDestroy() {
        // "" matches no case in onPlayerEvent, so a completion arriving during teardown starts no
        // further sound.
        this.currentPlayType = "";
        super.onDestroy();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // playback of the current resource completed
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                switch (currentPlayType) {
                    case "guide1":
                        guideView.setVisibility(View.GONE);
                        showClassResumeDialog();
                        break;
                    case "guide2":
                        playBgm();
                        break;
                    case "bgm":
                        // Restarting from position 0 on completion makes the background track loop
                        // for as long as the screen is open.
                        audioPlayer.rePlay(0);
                        break;
                }
                break;
        }
    }

    private void playBgm() {
        DataSource dataSource = new DataSource();
        // The background track is a raw resource, unlike the guide sounds, which are teacher
        // assets.
        dataSource.setRawId(R.raw.pick_card_bg);
        this.audioPlayer.reset();
        this.audioPlayer.setDataSource(dataSource);
        this.audioPlayer.start();
        currentPlayType = "bgm";
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects the presenter and gson; gson must be set before initData parses the course
        // config.
        DaggerLessonOnClassComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

}
