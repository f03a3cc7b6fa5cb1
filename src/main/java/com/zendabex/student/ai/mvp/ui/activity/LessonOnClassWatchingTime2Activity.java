/*
 * Runs one lesson step in which the learner watches a video and answers questions shown in a
 * chat-style list. initData plays the title audio first. Its completion starts the video, and the
 * first time the video pauses or finishes after that, the questions begin. Each question is driven
 * by audio completions in onPlayerEvent, which move currentPlayType through guide2 or guide3 and
 * then question before the answer options appear. A chosen answer comes back through showReward,
 * which awards and animates coins and then calls next; after the last question next averages the
 * results, caches them, and either opens the next step or submits the lesson.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.Linker;
import com.drakeet.multitype.MultiTypeAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.QuestionOrAnswer;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMFindPictureItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMFindSentenceItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMLeftItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMRightItemVB;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.videoplayer.SimpleSmallVideoController;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.CommonCacheUtil;
import com.zendabex.student.ai.utils.SoundPoolManager;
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
 * Listens to its own AudioPlayer's events; onPlayerEvent is the hub that chains the title, guide
 * and question audio.
 */
public class LessonOnClassWatchingTime2Activity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

  private OnClassResultDialog onClassResultDialog;
  private AlertDialog alertDialog;

  @BindView(R.id.listView)
  RecyclerView listView;
  @BindView(R.id.bilingualToggle)
  ImageView bilingualToggle;
  @BindView(R.id.video_view)
  VideoView videoView;
  @BindView(R.id.coin_num)
  RaiseNumberTextView tvCoinNum;
  @BindView(R.id.coinAnimateView)
  CoinAnimateView coinAnimateView;

  private int animateXDistance;//动画移动x距离
  private int animateYDistance;//动画移动y距离

  /**
   * Coins earned in this step only. It rises after each coin count-up finishes, is added to
   * coinCount once in goNext, and is shown on the result dialog.
   */
  private int currentStepCoin = 0;

  /**
   * All step entries for the lesson type from the intent; lessonStepIndex selects this step, and
   * the entry after it decides where goNext goes.
   */
  private ArrayList<LessonContent> lessonContentList;

  private LessonContent lessonContent;

  /**
   * Backing list of the chat adapter. Every shown line is appended here before the adapter is
   * notified, and left-type entries are counted as interactive at the end.
   */
  private ArrayList<FakeIMMessage> messages;
  private MultiTypeAdapter adapter;
  /**
   * Kept so the bilingual toggle can switch the second language of the teacher bubbles on and off.
   */
  private FakeIMLeftItemVB leftVB;

  private String teacherAvatar;

  private AudioPlayer audioPlayer;

  // 当前的播放类型 guide1=标题 guide2/guide3=题目引导 question=题干音频
  private String currentPlayType;
  /**
   * Compared with each new question's type: a change plays that type's prompt (guide2), while a
   * repeat of the same type plays the shorter "Next one." guide (guide3).
   */
  private String currentQuestionType;//当前选择题的类型

  /**
   * Maps a degree name from judgeArray to a coin count, read from coin.degree in the config.
   */
  private JSONObject degreeObj;

  /**
   * Config entry for this step, looked up by the step's name. It holds the title key under
   * question and one object per question type with its prompt key and judge rules.
   */
  private JSONObject watchingTimeObj;
  /**
   * Both map a key to a teacher line, in English and in Chinese; the same key also names the
   * teacher's audio asset.
   */
  private JSONObject audioTextObj;
  private JSONObject audioTextCNObj;
  private String titleKey;
  /**
   * Questions of this step, walked in order by questionIndex.
   */
  private List<LessonQuestion> questionContent;
  private int questionIndex = 0;

  /**
   * Makes the video's pause or completion start the questions only once; later pauses are ignored.
   */
  private boolean isFirstPause = true;
  /**
   * Set when the title audio completes, so a video pause before that does not start the questions.
   */
  private boolean isTilePlayEnd = false;
  /**
   * Judge rules of the current question type; replaced in showQuestion and read in showReward.
   */
  private JSONArray judgeArray;
  private int lessonStepIndex;
  /**
   * One entry per rewarded answer; averaged in next and written under the topic ids in
   * saveSubmitCache.
   */
  private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();

  /**
   * Number of teacher (left) messages in the list, counted when the last question is done.
   */
  private int interactive = 0;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerLessonOnClassComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Keeps the playback phase across recreation; it is read back in initData and
    // onRestoreInstanceState.
    outState.putString("currentPlayType", currentPlayType);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Only fills the field if it is still null, so a value already set is not overwritten.
    if (savedInstanceState != null && currentPlayType == null) {
      currentPlayType = savedInstanceState.getString("currentPlayType");
    }
  }

  @Override
  public void initData(Bundle bundle) {
    setTitle(getString(R.string.activity_title_onclass_watching_time));
    String type = getIntent().getStringExtra("type");
    // coinCount is the lesson total carried between steps; showCoin starts equal to it and is what
    // the counter displays.
    coinCount = getIntent().getIntExtra("coinCount", 0);
    showCoin = coinCount;
    course = getIntent().getParcelableExtra("course");
    lesson = getIntent().getParcelableExtra("lesson");
    lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);

    // The player is bound to the activity lifecycle and reports completions to onPlayerEvent,
    // which drives the question flow.
    audioPlayer = new AudioPlayer(getLifecycle());
    audioPlayer.setOnPlayerEventListener(this);
    audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
      @Override
      public void onErrorEvent(int i, Bundle bundle) {
        AppToast.makeText(LessonOnClassWatchingTime2Activity.this, "播放出错~（" + i + ")");
      }
    });
    if (bundle != null) {
      currentPlayType = bundle.getString("currentPlayType");
    }

    //从key中获取lesson的content数组对象
    lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
    if (lessonContentList != null && lessonContentList.size() > 0) {//如果获取的lesson的content对象数组不为空且不为空数组
      // lessonStepIndex must be below the list size, otherwise get throws.
      lessonContent = lessonContentList.get(lessonStepIndex);//拿到实际需要的steplesson对象
      // Records this step as the resume point before anything plays.
      saveCache();
      teacherAvatar = course.getTeacher().getAvatar();

      // 初始化coin动画参数，x,y移动的相对距离
      tvCoinNum.setText(MessageFormat.format("{0}", showCoin));
      // Posted so the positions are read after layout, when getLocationInWindow returns real
      // coordinates.
      tvCoinNum.post(new Runnable() {
        @Override
        public void run() {
          int newCoinXY[] = new int[2];
          tvCoinNum.getLocationInWindow(newCoinXY);//获取在当前窗口内的绝对坐标
          int currentCoinXY[] = new int[2];
          coinAnimateView.getLocationInWindow(currentCoinXY);
          // Example: with the counter at (900, 40) and the animation view at (500, 600), the move
          // is 400 to the right and -560, that is 560 up.
          animateXDistance = newCoinXY[0] - currentCoinXY[0];//两个x坐标之间的变化量
          animateYDistance = newCoinXY[1] - currentCoinXY[1];
        }
      });

      messages = new ArrayList();
      listView.setAdapter(adapter = new MultiTypeAdapter(messages));
      // Every message is a FakeIMMessage. The linker chooses among the four binders by message
      // type, and its indexes follow the order they are given to to().
      adapter
          .register(FakeIMMessage.class)
          .to(
              leftVB = new FakeIMLeftItemVB(),
              new FakeIMRightItemVB(),
              new FakeIMFindPictureItemVB().setOnChooseDoneListener(new FakeIMFindPictureItemVB.OnChooseDoneListener() {
                @Override
                public void onChoose(int rightAnswerIndex) {
                  showReward(rightAnswerIndex);
                }
              }),
              new FakeIMFindSentenceItemVB().setOnChooseDoneListener(new FakeIMFindSentenceItemVB.OnChooseDoneListener() {
                @Override
                public void onChoose(int rightAnswerIndex) {
                  showReward(rightAnswerIndex);
                }
              })
          )
          .withLinker(new Linker<FakeIMMessage>() {
            @Override
            public int index(int position, FakeIMMessage data) {
              switch (data.getMessageType()) {
                case left:
                  return 0;
                case right:
                  return 1;
                case findPicture:
                  return 2;
                case findSentence:
                  return 3;
              }
              // Any other type falls back to the plain teacher bubble.
              return 0;
            }
          });
      String localPathKey = lessonContent.getName();
      questionContent = lessonContent.getQuestionContent();
      // Config must be loaded before showTitle, which reads audioTextObj and titleKey.
      getConfigData(localPathKey);

      //获取视频播放地址
      AppUtils.getLessonVideo(this, course.getCourseId(), lesson.getId(), new VideoUrlGetInterface() {
        @Override
        public void onSuccess(String videoUrl) {
          setUpVideo(videoUrl);
        }

        @Override
        public void onError() {
          AppToast.makeText(LessonOnClassWatchingTime2Activity.this, getString(R.string.get_video_url_error));
          RxViewUtils.doDelay(LessonOnClassWatchingTime2Activity.this, 2000, new Action() {
            @Override
            public void run() throws Exception {
              LessonOnClassWatchingTime2Activity.this.finish();
            }
          });
        }
      });

      showTitle();
    } else {
      AppToast.makeText(this, getString(R.string.get_lesson_config_error));
      RxViewUtils.doDelay(this, 2000, new Action() {
        @Override
        public void run() throws Exception {
          LessonOnClassWatchingTime2Activity.this.finish();
        }
      });
    }

    // Toggle state is read from and written to the shared cache, and the left binder is updated so
    // new bubbles follow it.
    bilingualToggle.setSelected(CommonCacheUtil.isEnableBilingual());
    bilingualToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean isSelected = CommonCacheUtil.isEnableBilingual();
        bilingualToggle.setSelected(!isSelected);
        CommonCacheUtil.setEnableBilingual(!isSelected);
        if (leftVB != null) {
          leftVB.setEnableBilingual(!isSelected);
        }
      }
    });
  }

  /**
   * Reads the course logic config and keeps the parts this step needs; a JSON parse error is only
   * printed and leaves the fields null.
   */
  private void getConfigData(String localPathKey) {
    //获取配置数据 - 台词相关
    String content = ConfigFileUtil.getCourseLogicConfig();
    try {
      JSONObject jsonObject = new JSONObject(content);
      watchingTimeObj = jsonObject.optJSONObject(localPathKey);
      titleKey = watchingTimeObj.optString("question");
      audioTextObj = jsonObject.optJSONObject("audioText");
      audioTextCNObj = jsonObject.optJSONObject("audioTextCN");
      degreeObj = jsonObject.optJSONObject("coin").optJSONObject("degree");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * Sets the URL and controller without starting playback; the video is started when the title
   * audio completes.
   */
  private void setUpVideo(String videoUrl) {
    videoView.setUrl(videoUrl);
    SimpleSmallVideoController controller = new SimpleSmallVideoController(this);
    controller.addDefaultControlComponent(videoUrl);
    videoView.setVideoController(controller);
    videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
      @Override
      public void onPlayStateChanged(int playState) {
        // A pause by the user counts the same as reaching the end.
        if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
          // Only after the title audio has finished, and only once.
          if (isFirstPause && isTilePlayEnd) {
            isFirstPause = false;
            showQuestion();
          }
        }
      }

      @Override
      public void onPlayerStateChanged(int playerState) {

      }
    });
  }

  //显示题目
  private void showTitle() {
    // titleKey serves both as the text key and, through ResIdUtil, as the teacher's audio asset
    // name, so the text and the voice match.
    String title = audioTextObj.optString(titleKey);
    FakeIMMessage fakeIMMessage = new FakeIMMessage();
    fakeIMMessage.setMessageType(MessageType.left);
    fakeIMMessage.setAvatar(teacherAvatar);
    fakeIMMessage.setMessage(title);
    fakeIMMessage.setMessageCN(audioTextCNObj.optString(titleKey));

    messages.add(fakeIMMessage);
    adapter.notifyItemInserted(adapter.getItemCount());
    listView.smoothScrollToPosition(adapter.getItemCount() - 1);
    DataSource dataSource = new DataSource();
    dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), titleKey));
    audioPlayer.setDataSource(dataSource);
    audioPlayer.start();
    // guide1 tells onPlayerEvent to start the video on completion, and it blocks the back button
    // while playing.
    currentPlayType = "guide1";
  }


  //显示问题
  private void showQuestion() {
    // The index is in range here: it starts at 0, and next only increments it while it is below
    // size - 1.
    LessonQuestion lessonQuestion = questionContent.get(questionIndex);
    QuestionOrAnswer questionOrAnswer = lessonQuestion.getQuestion();
    String questionType = lessonQuestion.getType();
    // The prompt key and judge rules come per question type from this step's config.
    JSONObject judgeObj = watchingTimeObj.optJSONObject(questionType);
    String question = judgeObj.optString("question");
    judgeArray = judgeObj.optJSONArray("judge");

    audioPlayer.reset();
    DataSource dataSource = new DataSource();
    // The first question (currentQuestionType is still null) and any change of type play that
    // type's own prompt. A repeat of the same type gets the fixed gd_v_4 guide, with the subtitle
    // prefixed by "Next one.".
    if (!questionType.equals(currentQuestionType)) {
      String title = audioTextObj.optString(question);
      FakeIMMessage fakeIMMessage = new FakeIMMessage();
      fakeIMMessage.setMessageType(MessageType.left);
      fakeIMMessage.setAvatar(teacherAvatar);
      fakeIMMessage.setMessage(title);
      fakeIMMessage.setMessageCN(audioTextCNObj.optString(question));

      messages.add(fakeIMMessage);
      adapter.notifyItemInserted(adapter.getItemCount());
      listView.smoothScrollToPosition(adapter.getItemCount() - 1);
      dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), question));
      currentPlayType = "guide2";
    } else {
      String text = questionOrAnswer.getSubtitle();
      FakeIMMessage textMessage = new FakeIMMessage();
      textMessage.setMessageType(MessageType.left);
      textMessage.setAvatar(teacherAvatar);
      textMessage.setMessage("Next one. " + text);
      messages.add(textMessage);
      adapter.notifyItemInserted(adapter.getItemCount());
      listView.smoothScrollToPosition(adapter.getItemCount() - 1);

      dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_v_4"));
      currentPlayType = "guide3";
    }
    currentQuestionType = questionType;
    audioPlayer.setDataSource(dataSource);
    audioPlayer.start();
  }

  //奖励逻辑
  private void showReward(int rightAnswerIndex) {
    for (int i = 0; i < judgeArray.length(); i++) {
      int answer = judgeArray.optJSONObject(i).optInt("answer");
      String degree = judgeArray.optJSONObject(i).optString("degree");
      if (rightAnswerIndex > answer) {
        int coin = degreeObj.optInt(degree);
        OnClassSubmitAnswerBean answerBean = new OnClassSubmitAnswerBean();
        answerBean.setTopicId(questionContent.get(questionIndex).getTopicId());
        // Score by value: 1 gives 100, 2 gives 50, 3 gives 33 by integer division, and 4 or more
        // gives 0.
        answerBean.setScore(rightAnswerIndex <= 3 ? (100 / rightAnswerIndex) : 0);
        answerBean.setStar(coin);
        answerBean.setChoose(rightAnswerIndex);
        answerBeans.add(answerBean);
        // next runs after the coins are shown, or at once when the coin count is 0.
        setCoinAnimate(coin, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            next();
          }
        });
        break;
      }
    }
  }

  /**
   * Step result written by next and read by the result dialog and saveSubmitCache; star stays 0
   * when the average star is 0.
   */
  int star = 0;
  int score = 0;

  /**
   * Either moves on to the next question or, after the last one, turns answerBeans into the step's
   * star and score.
   */
  private void next() {
    if (questionIndex < questionContent.size() - 1) {
      questionIndex++;
      showQuestion();
    } else {//如果没有走到下一个
      float _star = 0;
      for (int i = 0; i < answerBeans.size(); i++) {
        OnClassSubmitAnswerBean onClassSubmitAnswerBean = answerBeans.get(i);
        _star = _star + onClassSubmitAnswerBean.getStar() * 1.0f;
        score = score + onClassSubmitAnswerBean.getScore();

      }
      // Example: stars 3, 2, 1 average 2.0, which is not above 2, so star is 2; scores 100, 50, 33
      // sum to 183 and divide to 61.
      _star = _star / answerBeans.size();
      score = score / answerBeans.size();
      if (_star > 2.0f) {
        star = 3;
      } else if (_star > 1.0f){
        star = 2;
      } else if (_star > 0.0f){
        star = 1;
      }
      // Teacher bubbles include the title, guides and subtitles, and all of them count as
      // interactive.
      for (int i = 0; i < messages.size(); i++) {
        FakeIMMessage fakeIMMessage = messages.get(i);
        if (fakeIMMessage.getMessageType() == MessageType.left){
          interactive++;
        }
      }
      // The cache is written first because goNext builds the submit params from the returned
      // object.
      JSONObject jsonObject = saveSubmitCache();
      goNext(jsonObject);

    }

  }

  /**
   * Adds this step's coins to the total, then branches. If there is a next step not named
   * afterVideo, it shows the result dialog and, after its display time, opens that step. Otherwise
   * it submits the lesson.
   */
  private void goNext(JSONObject jsonObject) {
    coinCount += currentStepCoin;
    timeTick();
    final int nextLessonStepIndex = lessonStepIndex + 1;
    if (nextLessonStepIndex < lessonContentList.size()
        && !"afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName())) {
      showResultDialog();
      RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
        @Override
        public void run() throws Exception {
          closeResultDialog();
          LessonContent nextLessonContent = lessonContentList.get(nextLessonStepIndex);
          // Passes the updated coinCount so the next step continues the running total.
          AppUtils.goNextClassStep(LessonOnClassWatchingTime2Activity.this, nextLessonContent.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
          finish();
        }
      });
    } else {
      // 最后一步或下一个是 afterVideo 时不显示结果界面，直接提交
      onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, jsonObject, course.getCourseId(), lesson.getId(), coinCount);
      if (mPresenter != null) {
        mPresenter.submit(onClassResult.getSubmitJson());
      }
    }

  }

  @Override
  protected void showResultDialog() {
    // Dismisses the exit dialog first, so the two dialogs are not on screen together.
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
    onClassResultDialog = OnClassResultDialog.with(this)
        .setStar(star)
        .setCoin(currentStepCoin)
        .show();
  }

  @Override
  protected void closeResultDialog() {
    if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
      onClassResultDialog.dismiss();
    }
  }

  /**
   * Merges this step's result into the lesson's conclusion cache, keyed by course and lesson id,
   * and returns the whole object. An entry already stored under the step name is reused with its
   * fields overwritten, and other steps' entries are kept.
   */
  private JSONObject saveSubmitCache() {
    JSONObject submitObj = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());
    if (submitObj == null) {
      submitObj = new JSONObject();
    }

    try {
      JSONObject jsonObject = null;
      if (submitObj.has(lessonContent.getName())) {
        jsonObject = submitObj.optJSONObject(lessonContent.getName());
      } else {
        jsonObject = new JSONObject();
      }
      jsonObject.put("stepName", "Watch and Listen");
      jsonObject.put("talk", 0);
      jsonObject.put("interactive", interactive);
      jsonObject.put("score", score);
      jsonObject.put("star", star);

      JSONObject answerJsonObj = new JSONObject();
      // 按题目id保存每道题的作答结果
      for (int i = 0; i < answerBeans.size(); i++) {
        OnClassSubmitAnswerBean answerBean = answerBeans.get(i);
        JSONObject answerObj = new JSONObject();
        answerObj.put("choose", answerBean.getChoose());
        answerObj.put("score", answerBean.getScore());
        answerObj.put("star", answerBean.getStar());
        // Answers with the same topic id overwrite each other.
        answerJsonObj.put(answerBean.getTopicId(), answerObj);
      }
      jsonObject.put("answer", answerJsonObj);
      submitObj.put(lessonContent.getName(), jsonObject);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), submitObj);
    return submitObj;
  }

  /**
   * Stores the resume point: the step name, its index and the coins so far; called at startup and
   * from the exit dialog.
   */
  private void saveCache() {
    if (lessonContent != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("step", lessonContent.getName());
        jsonObject.put("lessonStepIndex", lessonStepIndex);
        jsonObject.put("coinCount", coinCount);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), jsonObject);
    }
  }

  //根据获得的coin展示coin动画
  private void setCoinAnimate(int coin, final View.OnClickListener nextClickListener) {
    if (coin == 0) {//如果coin为0，则直接跳转到next
      nextClickListener.onClick(null);
    } else {//否则就调用playAnimation
      playCoinAnimation(coin, nextClickListener);
    }
  }


  //播放coin动画
  public void playCoinAnimation(int coin, final View.OnClickListener nextClickListener) {
    // Plays a sound and moves the coin view toward the counter, using the distances measured in
    // initData. When the move ends, the counter counts up over the same duration. Only after the
    // count-up finishes are showCoin and currentStepCoin raised and the next listener called.
    SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);//播放领取金币音效

    coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final int fromNum = showCoin;//展示动画前的coin
        // Example: with showCoin at 10 and coin at 3, the counter runs from 10 to 13.
        final int toNum = showCoin + coin;//获取后的coin
        if (tvCoinNum != null) {
          tvCoinNum.setDuration(coinAnimateView.getDuration());//设置动画时长与coin动画一致
          tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
            @Override
            public void onAnimFinish() {
              showCoin += coin;
              currentStepCoin += coin;
              if (nextClickListener != null) {
                nextClickListener.onClick(null);
              }
            }
          });
          tvCoinNum.start(fromNum, toNum);//右上角coin数字从fromNum增长到toNum
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the title audio plays and while the exit dialog is already open.
    if (isTitlePlaying()) {
      return;
    }
    if (alertDialog != null && alertDialog.isShowing()) {
      return;
    }
    alertDialog =
        AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
            .setPositiveButton(
                getString(R.string.dialog_button_exit_confirm_lesson_picture_time),
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Stores this step as the resume point before leaving.
                    saveCache();
                    finish();
                  }
                })
            .setNegativeButton(
                getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
            .show();
  }

  @Override
  protected void onDestroy() {
    if (tvCoinNum != null) {
      tvCoinNum.clearAnimator();//清除所有动画
    }
    if (videoView != null) {
      videoView.release();
    }
    // An empty phase matches none of the cases in onPlayerEvent, so a completion arriving later
    // does nothing.
    currentPlayType = "";
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Pauses both the video and the coin count-up while the screen is not in front; onResume
    // resumes only the count-up.
    if (videoView != null){
      videoView.pause();
    }
    //动画暂停
    if (tvCoinNum != null) {
      tvCoinNum.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    //动画恢复
    if (tvCoinNum != null) {
      tvCoinNum.resume();
    }
    super.onResume();
  }

  @Override
  public void killMyself() {
    finish();
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_lesson_on_class_watching_time_2;
  }

  /**
   * True only while the guide1 title audio is playing.
   */
  private boolean isTitlePlaying() {
    return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
  }

  @Override
  public void onPlayerEvent(int event, Bundle bundle) {
    // Only completion events advance the flow, and the current phase decides what follows.
    if (event == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
      switch (currentPlayType) {
        case "guide1":
          if (videoView != null) {
            videoView.start();
          }
          // Lets the video's first pause or end start the questions.
          isTilePlayEnd = true;
          break;
        // After the type prompt, posts the question subtitle, then plays the question audio if
        // there is a URL, or goes straight to the options.
        case "guide2": {

          QuestionOrAnswer question = questionContent.get(questionIndex).getQuestion();
          String subTitle = question.getSubtitle();
          String url = question.getUrl();
          FakeIMMessage textMessage = new FakeIMMessage();
          textMessage.setMessageType(MessageType.left);
          textMessage.setAvatar(teacherAvatar);
          textMessage.setMessage(subTitle);
          messages.add(textMessage);
          adapter.notifyItemInserted(adapter.getItemCount());
          listView.smoothScrollToPosition(adapter.getItemCount() - 1);
          if (TextUtils.isEmpty(url)) {
            showOptions();
          } else {
            audioPlayer.reset();
            DataSource dataSource = new DataSource();
            dataSource.setData(url);

            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();
            currentPlayType = "question";
          }
          break;
        }

        // The subtitle was already posted with "Next one." in showQuestion, so only the question
        // audio or the options follow.
        case "guide3": {
          QuestionOrAnswer question = questionContent.get(questionIndex).getQuestion();
          String url = question.getUrl();
          if (TextUtils.isEmpty(url)) {
            showOptions();
          } else {
            audioPlayer.reset();
            DataSource dataSource = new DataSource();
            dataSource.setData(url);

            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();
            currentPlayType = "question";
          }
          break;
        }

        case "question":
          showOptions();
          break;
      }
    }
  }

  /**
   * Adds the answer bubble for the current question. The type string is turned into a MessageType
   * by name, so it must match an enum constant or valueOf throws; the linker then picks the binder
   * for that type.
   */
  private void showOptions() {
    LessonQuestion lessonQuestion = questionContent.get(questionIndex);
    String type = lessonQuestion.getType();
    FakeIMMessage fakeIMMessage = new FakeIMMessage();
    fakeIMMessage.setMessageType(MessageType.valueOf(type));
    fakeIMMessage.setAnswerList(lessonQuestion.getAnswers());//将问题的答案存入数组中
    fakeIMMessage.setRightAnswerIndex(lessonQuestion.getRightAnswerIndex());//正确答案的索引
    messages.add(fakeIMMessage);
    adapter.notifyItemInserted(adapter.getItemCount());
    listView.smoothScrollToPosition(adapter.getItemCount() - 1);
  }
}
