/*
 * Static helpers for the lesson and review screens. They read package and manifest data, turn
 * speech-evaluation results into submit entities and colored text, and pick the tip for a weak
 * evaluation dimension. They also fetch video URLs through the app's Retrofit service, route
 * between lesson or review step activities, and fold per-step JSON results into one submit
 * payload. Raw word and dimension scores from Sentence and Result are multiplied by 20 before the
 * 80 and 60 thresholds apply, while HomeworkSubmitWord and XmlWordContent scores are compared as
 * stored. The step routers read a step name and an optional Bundle holding a sub-question index,
 * recurse past question types that have no screen, and start at most one activity per call chain.
 * The submit builders expect a JSONObject keyed by step name and average score and star over the
 * scored steps; they return the payload and a per-step conclusion array inside an OnClassResult.
 */
package com.zendabex.student.ai.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.api.service.CommonService;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitSentence;
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitWord;
import com.zendabex.student.ai.mvp.model.entity.Lesson;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent;
import com.zendabex.student.ai.mvp.model.entity.LessonReviewQuestion;
import com.zendabex.student.ai.mvp.model.entity.OnClassResult;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.VideoResp;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.model.entity.WordGuideBean;
import com.zendabex.student.ai.mvp.model.entity.XmlWordContent;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassEndVideoActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseWordActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseRewriteSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseScratchActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassPictureTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassReadingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassRoleReading1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassVideoActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTime1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewEndVideoActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewPreVideoActivity;
import com.zendabex.student.ai.mvp.ui.activity.RecitePageSelectActivity;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;
import com.zendabex.student.ai.mvp.ui.widget.span.FontColorSpan;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.resultxmlparse.entity.Word;
import com.zendabex.student.ai.utils.HomeworkCacheUtil;
import com.zendabex.student.ai.view.ui.lesson.LessonReviewWatchingTimeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AppUtils {
    /**
     * Public and not final, so an assignment from any caller changes the value every later reader
     * sees for the rest of the process.
     */
    public static long ONCLASS_RESULT_DIALOG_SHOWN_TIME = 3000;

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private AppUtils(){}

    /**
     * Returns true only when the manifest's application meta-data entry CHANNEL_VALUE equals the
     * fixed channel string; a NameNotFoundException is logged and reported as false.
     */
    public static boolean isHuawei(Context context) {
        try {
            // GET_META_DATA is needed here; without that flag the returned ApplicationInfo carries
            // no metaData bundle to read.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("CHANNEL_VALUE");

            // Calling equals on the literal means a missing entry, read as a null channel, yields
            // false instead of throwing.
            return "huawei".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        // Returns an empty string, not null, when the package lookup fails.
        try {
            PackageInfo packageManager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageManager.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取版本号
     *
     * @param context 上下文
     */
    public static long getVersionCode(Context context) {
        // Stays 0 if the lookup throws on either branch, so 0 doubles as the failure value.
        long versionCode=0;
        // Before API 28 only the int versionCode field is available; from API 28 on,
        // getLongVersionCode is used, which also carries versionCodeMajor in its upper 32 bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            PackageManager manger = context.getPackageManager();
            try {
                PackageInfo info = manger.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PackageManager manger = context.getPackageManager();
            try {
                PackageInfo info = manger.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.getLongVersionCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }


    /**
     * 将评测句子转换为提交用的句子，跳过静音词，分数换算为百分制
     */
    public static ArrayList<HomeworkSubmitSentence> convertSentences(ArrayList<Sentence> sentences){
        // Builds one HomeworkSubmitSentence per input sentence in the same order, even when every
        // word in it is a silence marker and its word list ends up empty.
        ArrayList<HomeworkSubmitSentence> homeworkSubmitSentences = new ArrayList<>();
        for(int i = 0;i<sentences.size();i++){
            Sentence sentence = sentences.get(i);
            HomeworkSubmitSentence homeworkSubmitSentence = new HomeworkSubmitSentence();
            homeworkSubmitSentence.setContent(sentence.content);
            ArrayList<HomeworkSubmitWord> homeworkSubmitWords = new ArrayList<>();
            for(int j = 0;j<sentence.words.size();j++){
                Word word = sentence.words.get(j);
                String wordContent = word.content.toLowerCase();
                // Compared after lowercasing, so SIL or Fil are dropped as well; the highlighting
                // methods below skip the same three markers.
                if(!wordContent.equals("sil") && !wordContent.equals("silv") && !wordContent.equals("fil")){
                    // Moves the score to a 100-point scale and truncates toward zero: a
                    // total_score of 4.37 gives 87.4, stored as 87.
                    int score = (int)(word.total_score*20);
                    HomeworkSubmitWord homeworkSubmitWord = new HomeworkSubmitWord();
                    // The lowercased form is stored, which is the form the highlighting code
                    // searches for in its lowercased copy of the text.
                    homeworkSubmitWord.setContent(wordContent);
                    homeworkSubmitWord.setTotal_score(score);
                    homeworkSubmitWord.setBeg_pos(word.beg_pos);
                    homeworkSubmitWord.setEnd_pos(word.end_pos);
                    homeworkSubmitWords.add(homeworkSubmitWord);
                }
            }
            homeworkSubmitSentence.setWords(homeworkSubmitWords);
            homeworkSubmitSentences.add(homeworkSubmitSentence);
        }
        return homeworkSubmitSentences;
    }

    /**
     * 为fontTextView设置点击事件和评测高亮
     */
    public static void setWordClickTextEvaluatorSpan(WordClickTextView fontTextView, ArrayList<HomeworkSubmitSentence> homeworkSubmitSentences, String text, String audio){
        // The word map is built only when an audio path is given; with an empty or null audio the
        // view gets the colored text but no per-word WordGuideBean entries.
        SparseArray<WordGuideBean> wordMap = null;
        if(!TextUtils.isEmpty(audio)){
            wordMap = new SparseArray<>();
        }
        Context context = fontTextView.getContext();

        // Key for wordMap: counts kept words in reading order, so keys run 0, 1, 2 and so on with
        // no gaps across sentence boundaries.
        int index = 0;

        // Matches exactly one ASCII letter; applied to single characters to find where the
        // punctuation after a found word ends.
        Pattern pattern = Pattern.compile("^[a-zA-Z]$");

        SpannableString spannable = new SpannableString(text);
        // Search copy of the text. Replacing the curly apostrophe with a straight one swaps one
        // char for one char, so indices found here are also valid in the spannable; lowercasing
        // lets the lowercased word content match.
        String string = spannable.toString().replace("’","'").toLowerCase();

        // Search cursor: each word is looked up from where the previous match and its trailing
        // punctuation ended, so repeated words map to successive occurrences in order.
        int num = 0;
        for (int i = 0; i < homeworkSubmitSentences.size(); i++) {

            for(int j = 0; j< homeworkSubmitSentences.get(i).getWords().size(); j++){
                HomeworkSubmitWord word = homeworkSubmitSentences.get(i).getWords().get(j);
                String wordContent = word.getContent().toLowerCase();
                if(!wordContent.equals("sil") && !wordContent.equals("silv") && !wordContent.equals("fil")){
                    // Compared against 80 and 60 without scaling, so it needs to be on the
                    // 100-point scale already, as convertSentences produces.
                    float totalScore = word.getTotal_score();
                    if(wordMap != null){
                        WordGuideBean wordGuideBean = new WordGuideBean();
                        wordGuideBean.setAudio(audio);
                        wordGuideBean.setScore(totalScore);
                        wordGuideBean.setContent(wordContent);
                        wordGuideBean.setBeg_pos(word.getBeg_pos());
                        wordGuideBean.setEnd_pos(word.getEnd_pos());
                        wordMap.put(index,wordGuideBean);
                        index++;
                    }
                    // A word that is not found gets no span and leaves num unchanged, so the next
                    // word is still searched from the same point. This is a plain substring
                    // search, not a whole-word match.
                    int start = string.indexOf(wordContent, num);
                    int end = string.indexOf(wordContent, num) + wordContent.length();
                    if (string.indexOf(wordContent, num) != -1) {
                        // Pulls a straight or curly opening double quote directly before the word
                        // into the colored range.
                        if(start>0){
                            if("\"".equals(string.charAt(start-1)+"") || "“".equals(string.charAt(start-1)+"")){
                                start = start-1;
                            }
                        }

                        // From here num marks the span end; the loop moves it past characters that
                        // are neither a space nor a letter, so punctuation after the word takes
                        // the word's color.
                        num = end;
                        // Example: in "hi, you." the word hi ends at 2; the comma is punctuation,
                        // so num becomes 3, then the space stops the loop and the span covers
                        // "hi,". For you, num is 7 and the bound num < length-1 fails at once, so
                        // the final '.' stays uncolored.
                        while(end < string.length() && num<string.length()-1 ){
                            if(!" ".equals(string.charAt(num)+"") && !pattern.matcher(string.charAt(num)+"").matches()){
                                end++;
                                num++;
                            }else {
                                break;
                            }
                        }


                        // Three bands on the 100-point score: 80 and above, 60 up to 80, and below
                        // 60, each a different color resource; 87 takes c_0fb3fe, 65 takes
                        // c_5d5c69 and 40 takes c_c44857.
                        if (totalScore >= 80.0f) {
                            spannable.setSpan(new FontColorSpan(context.getResources().getColor(R.color.c_0fb3fe)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (totalScore >= 60.0f) {
                            spannable.setSpan(new FontColorSpan(context.getResources().getColor(R.color.c_5d5c69)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            spannable.setSpan(new FontColorSpan(context.getResources().getColor(R.color.c_c44857)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }
        // The word map is handed to the view before the text is set; both branches then set the
        // same spannable.
        if(wordMap!=null){
            fontTextView.setXfWordMap(wordMap);
            fontTextView.setText(spannable);
        }else {
            fontTextView.setText(spannable);
        }

    }


    /**
     * 显示高亮评测关键字
     */
    public static Spannable getEvaluatorSpannable(Context context, List<Sentence> sentences, Spannable spannable) {
        // Same search and coloring as setWordClickTextEvaluatorSpan, but it reads raw Sentence
        // words, scales their scores itself, and sets ForegroundColorSpan on the Spannable passed
        // in, which is also what it returns.
        Pattern pattern = Pattern.compile("^[a-zA-Z]$");

        // Index-compatible lowercase copy used only for searching; the spans go on the caller's
        // spannable.
        String string = spannable.toString().replace("’","'").toLowerCase();

        int num = 0;
        for (int i = 0; i < sentences.size(); i++) {
            for (int j = 0; j < sentences.get(i).words.size(); j++) {
                String stringContent = sentences.get(i).words.get(j).content.toLowerCase();
                if(!stringContent.equals("sil") && !stringContent.equals("silv") && !stringContent.equals("fil")){
                    // Raw score times 20, truncated: 3.9 becomes 78 and falls in the middle band.
                    int score = (int)(sentences.get(i).words.get(j).total_score*20);
                    int start = string.indexOf(stringContent, num);
                    int end = string.indexOf(stringContent, num) + stringContent.length();
                    if (string.indexOf(stringContent, num) != -1) {
                        if(start>0){
                            if("\"".equals(string.charAt(start-1)+"") || "“".equals(string.charAt(start-1)+"")){
                                start = start-1;
                            }
                        }

                        num = end;
                        // Same stop rule as the loop above, written the other way round: break at
                        // a space or a letter, otherwise extend by one punctuation character.
                        while(end < string.length() && num<string.length()-1 ){
                            if(" ".equals(string.charAt(num)+"") || pattern.matcher(string.charAt(num)+"").matches()){
                                break;
                            }else {
                                end++;
                                num++;
                            }
                        }

                        if (score >= 80) {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_0fb3fe)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (score >= 60) {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_5d5c69)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_c44857)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        return spannable;
    }


    /**
     * 显示评测高亮关键字
     */
    public static SpannableString getEvaluatorSpannable(Context context, ArrayList<ArrayList<XmlWordContent>> xmlWordContents, String text) {
        // Variant for XmlWordContent lists: builds a new SpannableString from text and returns it,
        // with no spans when the list is null or empty.
        Pattern pattern = Pattern.compile("^[a-zA-Z]$");

        SpannableString spannable = new SpannableString(text);

        String string = spannable.toString().replace("’","'").toLowerCase();

        if (xmlWordContents == null || xmlWordContents.size() == 0) {
            return spannable;
        }
        int num = 0;
        for (int i = 0; i < xmlWordContents.size(); i++) {
            for (int j = 0; j < xmlWordContents.get(i).size(); j++) {
                String stringContent = xmlWordContents.get(i).get(j).getContent().toLowerCase();
                    if(!stringContent.equals("sil") && !stringContent.equals("silv") && !stringContent.equals("fil")){
                    // XmlWordContent scores are only truncated, not multiplied by 20, so they need
                    // to be on the 100-point scale already; 79.9 becomes 79 and takes the middle
                    // color.
                    int score = (int)(xmlWordContents.get(i).get(j).getScore());
                    int start = string.indexOf(stringContent, num);
                    int end = string.indexOf(stringContent, num) + stringContent.length();
                    if (string.indexOf(stringContent, num) != -1) {
                        if(start>0){
                            if("\"".equals(string.charAt(start-1)+"") || "“".equals(string.charAt(start-1)+"")){
                                start = start-1;
                            }
                        }

                        num = end;
                        // 跳过单词后紧跟的标点，遇到空格或字母即停止前进
                        for (; end < string.length(); end++) {
                            if(!" ".equals(string.charAt(num)+"") && !pattern.matcher(string.charAt(num)+"").matches()){
                                num++;
                            }
                        }

                        if (score >= 80) {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_0fb3fe)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (score >= 60) {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_5d5c69)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_c44857)), start, num,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }



        return spannable;
    }

    /**
     * 三维度评测提示（维度：完整度，准确度，流畅度）
     *
     * @param accuracyOnly 只显示准确度 不显示流畅度 完整度
     * @param result 评测结果
     */
    public static void showEvaluatorTips(AppCompatTextView appCompatTextView, Result result, boolean accuracyOnly) {
        // A null view returns before the log line or any score is read.
        if (appCompatTextView == null) {
            return;
        }
        // Logs the three dimension scores on the 100-point scale, each truncated the same way as
        // the checks below.
        Timber.tag("讯飞评测打分：").d(
                MessageFormat.format("评测内容：{0} -> 完整度评分：{1}, 准确度评分：{2}，流畅度评分：{3}",
                        result.content,
                        (int) (result.integrity_score * 20),
                        (int) (result.accuracy_score * 20),
                        (int) (result.fluency_score * 20))
        );
        Context context = appCompatTextView.getContext();
        // Tip order matches the dimension checks: index 0 integrity, 1 accuracy, 2 fluency.
        String[] evaluatorDimensionalTips = new String[]{
                context.getString(R.string.evaluator_dimensional_tip_integrity),
                context.getString(R.string.evaluator_dimensional_tip_accuracy),
                context.getString(R.string.evaluator_dimensional_tip_fluency)
        };
        // With accuracyOnly, integrity and fluency are ignored and only a weak accuracy score
        // shows a tip.
        if(accuracyOnly){
            int accuracy = (int) (result.accuracy_score * 20);
            // 60 is inclusive: a raw 3.0 gives 60 and still shows the tip, while 3.5 gives 70 and
            // clears the text.
            if (accuracy <= 60) {
                appCompatTextView.setText(evaluatorDimensionalTips[1]);
            } else {
                appCompatTextView.setText("");
            }
        }else {
            int integrity = (int) (result.integrity_score * 20);
            int accuracy = (int) (result.accuracy_score * 20);
            int fluency = (int) (result.fluency_score * 20);

            // Only one tip is shown, picked in the fixed order integrity, accuracy, fluency: raw
            // scores 3.5, 2.5 and 1.0 give 70, 50 and 20, and the accuracy tip wins even though
            // fluency is lower.
            if (integrity <= 60) {
                appCompatTextView.setText(evaluatorDimensionalTips[0]);
            } else if (accuracy <= 60) {
                appCompatTextView.setText(evaluatorDimensionalTips[1]);
            } else if (fluency <= 60) {
                appCompatTextView.setText(evaluatorDimensionalTips[2]);
            } else {
                // The empty string clears a tip left on the same view by an earlier call.
                appCompatTextView.setText("");
            }
        }
    }

    /**
     * 获取课程视频
     */
    public static void getCourseVideo(BaseActivity baseActivity, String courseId, VideoUrlGetInterface videoUrlGetInterface) {
        // Requests the course video and hands its URL to the callback; the stream is bound to the
        // activity lifecycle through RxLifecycleUtils, so one cut off by that lifecycle ends
        // without reaching either callback method.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(baseActivity);
        // The network call runs on the io scheduler and results are delivered on the Android main
        // thread, so both callback methods may touch views.
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getCourseVideo(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<VideoResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<VideoResp> videoRespBaseResponseEntity) {
                        if (videoUrlGetInterface != null) {
                            // Only the URL of the result is passed on; with a null callback the
                            // request still runs and its errors still reach the shared handler.
                            videoUrlGetInterface.onSuccess(videoRespBaseResponseEntity.getResult().getUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (videoUrlGetInterface != null) {
                            videoUrlGetInterface.onError();
                        }

                    }
                });
    }

    /**
     * 获取课程视频(复习页面)
     */
    public static void getMidCourseVideo(BaseActivity baseActivity, String courseId,VideoUrlGetInterface videoUrlGetInterface) {
        // Same request pipeline as getCourseVideo, but on the mid-review video endpoint for the
        // course.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(baseActivity);
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getMidReviewVideo(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<VideoResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<VideoResp> videoRespBaseResponseEntity) {
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onSuccess(videoRespBaseResponseEntity.getResult().getUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onError();
                        }

                    }
                });
    }

    /**
     * 获取课程视频(课程页面)
     */
    public static void getLessonVideo(BaseActivity baseActivity,String courseId,String lessonId,VideoUrlGetInterface videoUrlGetInterface) {
        // Same pipeline, keyed by both course and lesson, on the lesson video endpoint.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(baseActivity);
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getLessonVideo(courseId,lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<VideoResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<VideoResp> videoRespBaseResponseEntity) {
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onSuccess(videoRespBaseResponseEntity.getResult().getUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onError();
                        }

                    }
                });
    }

    /**
     * 获取课程页面视频
     */
    public static void getLessonPageVideo(BaseActivity baseActivity,String courseId,String lessonId,VideoUrlGetInterface videoUrlGetInterface) {
        // Same pipeline on the lesson page video endpoint, also keyed by course and lesson.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(baseActivity);
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getLessonPageVideo(courseId,lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<VideoResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<VideoResp> videoRespBaseResponseEntity) {
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onSuccess(videoRespBaseResponseEntity.getResult().getUrl());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onError();
                        }
                    }
                });
    }

    /**
     * 单句逐词讲解视频
     */
    public static void getSentencePartVideo(BaseActivity baseActivity, String courseId, String lessonId, VideoUrlGetInterface videoUrlGetInterface) {
        // Same pipeline on the sentence-part video endpoint for the given course and lesson.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(baseActivity);
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getSentencePartVideo(courseId,lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                .subscribe(new ErrorHandleSubscriber<BaseResponseEntity<VideoResp>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponseEntity<VideoResp> videoRespBaseResponseEntity) {
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onSuccess(videoRespBaseResponseEntity.getResult().getUrl());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (videoUrlGetInterface!=null){
                            videoUrlGetInterface.onError();
                        }
                    }
                });
    }


    /**
     * Opens the activity for the onClass step at index of the lesson. stepName picks the screen,
     * except that readingTime and exerciseTime pick it from the step's question at the bundle's
     * sub-index. Question types with no screen are skipped by recursing to the next question, or
     * to the next step once the list is used up; unknown step names start nothing.
     */
    public static void goNextClassStep(Activity activity, String stepName, int index, Course course, Lesson lesson, int coin, Bundle bundle){
        Class<?> toActivity = null;
        // Only the onClass list of the lesson's content map is used; index and any next index are
        // positions in it.
        ArrayList<LessonContent> content = lesson.getContent().get("onClass");

        switch (stepName){
            case "preVideo":
                toActivity = LessonOnClassVideoActivity.class;
                break;
            case "pictureTime":
                toActivity = LessonOnClassPictureTimeActivity.class;
                break;
            case "readingTime":
                // With no onClass list this case leaves toActivity null and nothing starts.
                if(content!=null && content.size()>0){
                    List<LessonQuestion> questions = content.get(index).getQuestionContent();
                    if(questions!=null && questions.size()>0){
                        if(bundle!=null){
                            // The reading sub-position travels under subTypeIndex, while
                            // exerciseTime uses questionIndex for the same role.
                            int subIndex = bundle.getInt("subTypeIndex");
                            String subStepName = questions.get(subIndex).getType();
                            if ("repeat".equals(subStepName)) {
                                toActivity = LessonOnClassReadingTimeActivity.class;
                            } else if ("roleRepeat".equals(subStepName)) {
                                toActivity = LessonOnClassRoleReading1Activity.class;
                            }
                            // Unsupported question type: advance and let the recursive call do the
                            // launch; the return stops this call from starting a second activity.
                            if(toActivity == null){
                                int nextSubIndex = subIndex+1;
                                if(nextSubIndex<questions.size()){
                                    bundle.putInt("subTypeIndex",nextSubIndex);
                                    goNextClassStep(activity,stepName,index,course,lesson,coin,bundle);
                                }else {
                                    int nextIndex = index+1;
                                    // Moving on to the next step passes this same bundle along, so
                                    // its subTypeIndex is still set when that step is routed.
                                    goNextClassStep(activity,content.get(nextIndex).getName(),nextIndex,course,lesson,coin,bundle);
                                }
                                return;
                            }
                        }else {
                            // With no bundle the step starts at its first question.
                            String subStepName = questions.get(0).getType();
                            if ("repeat".equals(subStepName)) {
                                toActivity = LessonOnClassReadingTimeActivity.class;
                            } else if ("roleRepeat".equals(subStepName)) {
                                toActivity = LessonOnClassRoleReading1Activity.class;
                            }
                            if(toActivity == null){
                                // Question 0 has no screen, so a fresh bundle starts at question
                                // 1; if the step has only that one question, routing moves to the
                                // next step with no bundle.
                                int subIndex = 1;
                                if(subIndex<questions.size()){
                                    bundle = new Bundle();
                                    bundle.putInt("subTypeIndex",subIndex);
                                    goNextClassStep(activity,stepName,index,course,lesson,coin,bundle);
                                }else {
                                    int nextIndex = index+1;
                                    goNextClassStep(activity,content.get(nextIndex).getName(),nextIndex,course,lesson,coin,null);
                                }
                                return;
                            }
                        }
                    }else {
                        // A readingTime step with an empty or missing question list still opens
                        // the repeat-reading screen.
                        toActivity = LessonOnClassReadingTimeActivity.class;
                    }

                }

                break;
            case "watchAndListen":
                toActivity = LessonOnClassWatchingTime1Activity.class;
                break;
            case "afterVideo":
                toActivity = LessonOnClassEndVideoActivity.class;
                break;
            case "actingTime":
                toActivity = LessonOnClassActingTimeActivity.class;
                break;
            case "exerciseTime":
                if(content!=null && content.size()>0){
                    List<LessonQuestion> questions = content.get(index).getQuestionContent();
                    if(bundle!=null){
                        // Bundle.getInt returns 0 when questionIndex is absent, so a bundle
                        // carried over from a readingTime step starts here at the first question.
                        int subIndex = bundle.getInt("questionIndex");
                        String subStepName = questions.get(subIndex).getType();
                        if ("listenAndChoose".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChoiceActivity.class;
                        } else if ("scratchAndRead".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseScratchActivity.class;
                        } else if ("chooseWord".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChooseWordActivity.class;
                        } else if ("trueOrFalse".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseTrueOrFalseActivity.class;
                        } else if ("chooseSentence".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChooseSentenceActivity.class;
                        } else if ("rewrite".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseRewriteSentenceActivity.class;
                        }
                        if(toActivity == null){
                            int nextSubIndex = subIndex+1;
                            if(nextSubIndex<questions.size()){
                                bundle.putInt("questionIndex",nextSubIndex);
                                goNextClassStep(activity,stepName,index,course,lesson,coin,bundle);
                            }else {
                                int nextIndex = index+1;
                                // As in readingTime, the bundle goes on to the next step with
                                // questionIndex still set.
                                goNextClassStep(activity,content.get(nextIndex).getName(),nextIndex,course,lesson,coin,bundle);
                            }
                            return;
                        }
                    }else {
                        String subStepName = questions.get(0).getType();
                        if ("listenAndChoose".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChoiceActivity.class;
                        } else if ("scratchAndRead".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseScratchActivity.class;
                        } else if ("chooseWord".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChooseWordActivity.class;
                        } else if ("trueOrFalse".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseTrueOrFalseActivity.class;
                        } else if ("chooseSentence".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseChooseSentenceActivity.class;
                        } else if ("rewrite".equals(subStepName)) {
                            toActivity = LessonOnClassExerciseRewriteSentenceActivity.class;
                        }
                        if(toActivity == null){
                            int subIndex = 1;
                            if(subIndex<questions.size()){
                                bundle = new Bundle();
                                bundle.putInt("questionIndex",subIndex);
                                goNextClassStep(activity,stepName,index,course,lesson,coin,bundle);
                            }else {
                                int nextIndex = index+1;
                                goNextClassStep(activity,content.get(nextIndex).getName(),nextIndex,course,lesson,coin,null);
                            }
                            return;
                        }
                    }

                }
                break;
        }
        // Only the deepest call in a recursion chain reaches this point with a non-null class, so
        // one activity starts per call chain.
        if(toActivity!=null){
            Intent intent = new Intent(activity,toActivity);
            // Extras: the fixed type onClass, the course and lesson objects, the step index, the
            // coin count, and any sub-index held in the bundle.
            intent.putExtra("type","onClass");
            intent.putExtra("course",course);
            intent.putExtra("lesson",lesson);
            intent.putExtra("lessonStepIndex",index);
            intent.putExtra("coinCount",coin);
            if(bundle!=null){
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }

    }



    /**
     * 课堂课程数据提交
     * @param content 课程步骤集合
     * @param json 各步骤的结果数据
     * @return 汇总的提交数据
     */
    public static OnClassResult buildOnClassSubmitParams(ArrayList<LessonContent> content, JSONObject json, String courseId, String lessonId, int coin){
        // Combines the per-step result objects in json, keyed by the lesson's step names, into one
        // submit payload. Steps absent from json are ignored entirely, and preVideo and afterVideo
        // count toward talk and interactive but not toward the averages. Each scored step adds one
        // score, one star count and one conclusion entry, and the totals are averaged over the
        // scored steps.
        OnClassResult onClassResult = new OnClassResult();
        JSONObject reportJson = new JSONObject();//提交的总json
        JSONArray conclusionJson = new JSONArray();//总结果的json
        JSONObject contentJson = new JSONObject();//提交的content的json
        // size counts scored steps and is the divisor for the final score and star averages.
        int size = 0;
        int talkTotal = 0;
        int star = 0;
        int score = 0;
        int interactive = 0;

        // Walks the steps in lesson order, so conclusion entries follow that order, and keys in
        // json that match no lesson step are never read.
        for(int i = 0;i<content.size();i++){
            String stepName = content.get(i).getName();
            boolean isPreStep = content.get(i).isPre();
            JSONObject itemJson = json.optJSONObject(stepName);
            if(itemJson==null)continue;
            // talk and interactive are summed for every step present in json, video steps
            // included; optInt yields 0 for a missing key.
            talkTotal += itemJson.optInt("talk");
            interactive +=itemJson.optInt("interactive");
            if("preVideo".equals(stepName)||"afterVideo".equals(stepName))continue;
            size++;
            // A JSONException is caught per step, so the remaining steps are still processed.
            try{
                JSONObject onConclusion = new JSONObject();
                JSONObject subContent = new JSONObject();//总content中的一项
                switch (stepName){
                    case "exerciseTime":
                        // Each exercise sub-type result present in the step's object is copied
                        // into the submit content under its own name.
                        if(itemJson.has("listenAndChoose")){
                            subContent.put("listenAndChoose",itemJson.optJSONObject("listenAndChoose"));
                        }
                        if(itemJson.has("scratchAndRead")){
                            subContent.put("scratchAndRead",itemJson.optJSONObject("scratchAndRead"));
                        }
                        if(itemJson.has("chooseWord")){
                            subContent.put("chooseWord",itemJson.optJSONObject("chooseWord"));
                        }
                        if(itemJson.has("trueOrFalse")){
                            subContent.put("trueOrFalse",itemJson.optJSONObject("trueOrFalse"));
                        }
                        if(itemJson.has("chooseSentence")){
                            subContent.put("chooseSentence",itemJson.optJSONObject("chooseSentence"));
                        }
                        if(itemJson.has("rewrite")){
                            subContent.put("rewrite",itemJson.optJSONObject("rewrite"));
                        }
                        List<LessonQuestion> exerciseContent = content.get(i).getQuestionContent();
                        int questionStar = 0;
                        int questionSize = 0;
                        int questionScore = 0;
                        // Only the six supported exercise types are counted; other question types
                        // neither add to questionSize nor contribute a score.
                        for(int j=0;j<exerciseContent.size();j++){
                            String type = exerciseContent.get(j).getType();
                            if("listenAndChoose".equals(type)||"scratchAndRead".equals(type)||"trueOrFalse".equals(type) ||
                                    "chooseWord".equals(type) ||"chooseSentence".equals(type) || "rewrite".equals(type)){
                                questionSize++;
                                // A type listed in the lesson but missing from itemJson adds 0
                                // to both score and star while still counting in questionSize.
                                JSONObject typeJson = itemJson.optJSONObject(type);
                                if(typeJson!=null){
                                    questionScore= questionScore+ typeJson.optInt("score");
                                    questionStar+=typeJson.optInt("star");
                                }
                            }

                        }
                        // Averages over the counted questions: stars 3, 2 and 1 average 2.0 and
                        // give 2 stars, and scores 90, 80 and 75 give 245/3 = 81 by integer
                        // division.
                        if(questionSize>0){
                            questionStar = getStarFromAvgStar(questionStar*1.0f/questionSize);
                            questionScore = questionScore/questionSize;
                        }
                        star+=questionStar;
                        score+=questionScore;
                        subContent.put("score",questionScore);
                        subContent.put("star",questionStar);
                        // The conclusion label is the stepName string stored in the step's own
                        // result, or an empty string when it has none.
                        onConclusion = new JSONObject();
                        onConclusion.put("stepName",itemJson.optString("stepName"));
                        onConclusion.put("starCount",questionStar);
                        conclusionJson.put(onConclusion);
                        contentJson.put(stepName,subContent);
                        break;
                    case "readingTime":
                        // For readingTime the step's star and score are treated as totals over its
                        // repeat and roleRepeat questions.
                        List<LessonQuestion> readContent = content.get(i).getQuestionContent();
                        int readingSize = 0;
                        if(readContent!=null && readContent.size()>0){
                            for(int j=0;j<readContent.size();j++){
                                String type = readContent.get(j).getType();
                                if("repeat".equals(type)||"roleRepeat".equals(type)){
                                    readingSize++;
                                }

                            }
                        }
                        // Example with 3 reading questions: a star total of 7 gives 7/3 = 2.33 and
                        // so 3 stars, and a score total of 250 gives 83. With 0 or 1 such question
                        // the values are used as they are.
                        if(readingSize>1){
                            int readStar = getStarFromAvgStar(itemJson.optInt("star")*1.0f/readingSize);
                            int readScore = itemJson.optInt("score")/readingSize;
                            star +=readStar;
                            score+= readScore;
                            onConclusion = new JSONObject();
                            onConclusion.put("stepName",itemJson.optString("stepName"));
                            onConclusion.put("starCount",readStar);
                            subContent.put("score",readScore);
                            subContent.put("star",readStar);
                            if(itemJson.has("answer")){
                                subContent.put("answer",itemJson.optJSONObject("answer"));
                            }
                        }else {
                            int readStar = itemJson.optInt("star");
                            int readScore = itemJson.optInt("score");
                            star +=readStar;
                            score+= readScore;
                            onConclusion = new JSONObject();
                            onConclusion.put("stepName",itemJson.optString("stepName"));
                            onConclusion.put("starCount",readStar);
                            subContent.put("score",readScore);
                            subContent.put("star",readStar);
                            if(itemJson.has("answer")){
                                subContent.put("answer",itemJson.optJSONObject("answer"));
                            }

                        }
                        conclusionJson.put(onConclusion);
                        contentJson.put(stepName,subContent);
                        break;
                    // default is written before actingTime, but Java still sends actingTime to its
                    // own case; any other step name lands here and uses its star and score as
                    // given.
                    default:
                        star +=itemJson.optInt("star");
                        score+= itemJson.optInt("score");
                        onConclusion = new JSONObject();
                        onConclusion.put("stepName",itemJson.optString("stepName"));
                        onConclusion.put("starCount",itemJson.optInt("star"));
                        subContent.put("score",itemJson.optInt("score"));
                        subContent.put("star",itemJson.optInt("star"));
                        if(itemJson.has("answer")){
                            subContent.put("answer",itemJson.optJSONObject("answer"));
                        }
                        conclusionJson.put(onConclusion);
                        contentJson.put(stepName,subContent);
                        break;
                    case "actingTime":
                        star +=itemJson.optInt("star");
                        score+= itemJson.optInt("score");
                        // The pre and current sub-results are copied when present; only star and
                        // score on the step object itself enter the totals.
                        if(itemJson.has("pre")){
                            subContent.put("pre",itemJson.optJSONObject("pre"));
                        }
                        if(itemJson.has("current")){
                            subContent.put("current",itemJson.optJSONObject("current"));
                        }
                        // The conclusion label depends on whether the lesson marks this step as
                        // pre: "Act and Review" uses the "pre" result, and "Acting Time" uses
                        // "current". A missing sub-object gives 0 stars.
                        if(isPreStep){
                            JSONObject itemPre = itemJson.optJSONObject("pre");
                            onConclusion = new JSONObject();
                            onConclusion.put("stepName","Act and Review");
                            onConclusion.put("starCount",itemPre!=null ? itemPre.optInt("star") : 0);
                            conclusionJson.put(onConclusion);
                        }else {
                            JSONObject itemPre = itemJson.optJSONObject("current");
                            onConclusion = new JSONObject();
                            onConclusion.put("stepName","Acting Time");
                            onConclusion.put("starCount",itemPre!=null ? itemPre.optInt("star") : 0);
                            conclusionJson.put(onConclusion);
                        }

                        contentJson.put(stepName,subContent);
                        break;
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Integer average over the scored steps, 0 when none were scored.
        score = size > 0 ? score/size : 0;
        // With size 0, star is also 0 and the float division is 0/0, giving NaN; every comparison
        // in getStarFromAvgStar is then false and the result is 0.
        star = getStarFromAvgStar(star*1.0f/size);
        // Elapsed time comes from HomeworkCacheUtil under the key
        // lesson_class_time_cost_<courseId>_<lessonId>, so whatever records the time has to use
        // the same key format.
        Long time = HomeworkCacheUtil.getSpendTime("lesson_class_time_cost_"+ courseId +"_"+ lessonId);
        try {
            // aveScore and star are the averages computed above; content holds one object per
            // scored step, keyed by step name.
            reportJson.put("courseId",courseId);
            reportJson.put("lesson",lessonId);
            reportJson.put("type","onClass");
            reportJson.put("coin",coin);
            reportJson.put("aveScore",score);
            reportJson.put("star",star);
            reportJson.put("talk",talkTotal);
            reportJson.put("time",time);
            reportJson.put("interactive",interactive);
            reportJson.put("content",contentJson);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The full submit JSON is logged before it is returned.
        Timber.tag("submitData").d(reportJson.toString());
        // The caller gets the average star, the conclusion array and the submit payload, the last
        // two as JSON strings.
        onClassResult.setAvgStar(star);
        onClassResult.setConclusionJson(conclusionJson.toString());
        onClassResult.setSubmitJson(reportJson.toString());
        return onClassResult;
    }


    /**
     * 复习页面流程控制
     * @param index 复习顺序
     * @param reviewContentBean 全部复习课数据
     * @param num 复习内容步骤
     * @param course 课程
     * @param coin 金币
     * @param bundle 传入子内容所需参数
     */
    public static void goNextReviewStep(Activity activity, String index, ReviewContentBean reviewContentBean, int num, Course course, int coin, Bundle bundle){//复习流程判定
        // Opens the review screen for step num of the review content. exerciseTime picks its
        // screen from the question at the bundle's subTypeIndex and skips unsupported types by
        // recursing to the next question or the next step; unknown step names start nothing.
        LessonReviewContent lessonReviewContent = reviewContentBean.getContent().get(num);
        // num has to be a valid position in the review content list, since get throws otherwise.
        String stepName = lessonReviewContent.getName();
        Class<?> cName = null;
        switch (stepName){
            case "preVideo":
                cName= LessonReviewPreVideoActivity.class;
                break;
            case "recitingTime":
                cName= RecitePageSelectActivity.class;
                break;
            case "watchingTime":
                cName= LessonReviewWatchingTimeActivity.class;
                break;
            case "exerciseTime":
                // getInt gives 0 when subTypeIndex is missing from the bundle.
                if(bundle!=null){
                    int subIndex = bundle.getInt("subTypeIndex");
                    String subStepName = lessonReviewContent.getQuestionContent().get(subIndex).getType();
                    if ("listenAndRead".equals(subStepName)) {
                        cName = LessonReviewExerciseChoiceActivity.class;
                    } else if ("trueOrFalse".equals(subStepName)) {
                        cName = LessonReviewExerciseTrueOrFalseActivity.class;
                    }
                    // No return follows the recursion here; cName stays null, so the check at the
                    // end starts nothing in this call.
                    if(cName == null){
                        int nextSubIndex = subIndex+1;
                        if(nextSubIndex<lessonReviewContent.getQuestionContent().size()){
                            bundle.putInt("subTypeIndex",nextSubIndex);
                            goNextReviewStep(activity,index,reviewContentBean,num,course,coin,bundle);
                        }else {
                            // Moving to step num+1 passes the same bundle on, subTypeIndex
                            // included.
                            goNextReviewStep(activity,index,reviewContentBean,num+1,course,coin,bundle);
                        }
                    }
                }else {
                    String subStepName = lessonReviewContent.getQuestionContent().get(0).getType();
                    if ("listenAndRead".equals(subStepName)) {
                        cName = LessonReviewExerciseChoiceActivity.class;
                    } else if ("trueOrFalse".equals(subStepName)) {
                        cName = LessonReviewExerciseTrueOrFalseActivity.class;
                    }
                    // Question 0 has no screen: a fresh bundle starts at question 1, or the next
                    // step is routed with no bundle when this was the only question.
                    if(cName == null){
                        int subIndex = 1;
                        if(subIndex<lessonReviewContent.getQuestionContent().size()){
                            bundle = new Bundle();
                            bundle.putInt("subTypeIndex",subIndex);
                            goNextReviewStep(activity,index,reviewContentBean,num,course,coin,bundle);
                        }else {
                            goNextReviewStep(activity,index,reviewContentBean,num+1,course,coin,null);
                        }
                    }
                }

                break;
            case "afterVideo":
                cName = LessonReviewEndVideoActivity.class;
                break;
            case "actingTime":
                cName = LessonReviewActingTimeActivity.class;
                break;
        }
        // Extras: lessonIndex carries the index string as given, plus the course, the whole review
        // content, the current step position and the coin count.
        if(cName!=null){
            Intent intent = new Intent(activity,cName);
            intent.putExtra("lessonIndex",index);
            intent.putExtra("course",course);
            intent.putExtra("reviewContent",reviewContentBean);
            intent.putExtra("currentStepIndex",num);
            intent.putExtra("coinCount",coin);
            if(bundle!=null){
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 复习课 总数据提交
     */
    public static OnClassResult buildReviewClassSubmitParams(ArrayList<LessonReviewContent> content, JSONObject jsonObject, String courseId, int coin){
        // Review counterpart of buildOnClassSubmitParams. Every scored step contributes its star
        // and score unchanged, with no per-question averaging, and word and sentence counts are
        // summed into both the payload and the returned result.
        OnClassResult onClassResult = new OnClassResult();
        JSONObject reportJson = new JSONObject();
        JSONArray conclusionJson = new JSONArray();//总结果的json
        JSONObject contentJson = new JSONObject();//提交的content的json
        int wordTotal = 0;
        int sentenceTotal = 0;
        int size = 0;
        int star = 0;
        int score = 0;
        int talkTotal = 0;
        int interactive = 0;
        for(int j = 0;j<content.size();j++){
            String stepName = content.get(j).getName();
            // Results are looked up by review step name; a step with no result object is skipped
            // entirely and does not count in size.
            JSONObject item = jsonObject.optJSONObject(stepName);
            if(item==null)continue;
            talkTotal += item.optInt("talk");
            interactive +=item.optInt("interactive");
            // watchingTime is left out of scoring along with the two video steps, but its talk and
            // interactive values were already added above.
            if("preVideo".equals(stepName) || "afterVideo".equals(stepName)||"watchingTime".equals(stepName))continue;
            size++;
            star +=item.optInt("star");
            score+= item.optInt("score");
            wordTotal+=item.optInt("word");
            sentenceTotal+= item.optInt("sentence");
            try{
                JSONObject subContent = new JSONObject();
                subContent.put("score",item.optInt("score"));
                subContent.put("star",item.optInt("star"));
                // Optional detail fields are copied through under the same names only when the
                // step result has them.
                if(item.has("pages")){
                    subContent.put("pages",item.optJSONArray("pages"));
                }
                if(item.has("audio")){
                    subContent.put("audio",item.optString("audio"));
                }
                if(item.has("scoreList")){
                    subContent.put("scoreList",item.optJSONArray("scoreList"));
                }
                if(item.has("pos")){
                    subContent.put("pos",item.optJSONArray("pos"));
                }
                if(item.has("answer")){
                    subContent.put("answer",item.optJSONObject("answer"));
                }
                if(item.has("listenAndRead")){
                    subContent.put("listenAndRead",item.optJSONObject("listenAndRead"));
                }
                if(item.has("trueOrFalse")){
                    subContent.put("trueOrFalse",item.optJSONObject("trueOrFalse"));
                }
                // One conclusion entry per scored step, labelled by the stepName stored in its
                // result.
                JSONObject subCon =new JSONObject();
                subCon.put("stepName",item.optString("stepName"));
                subCon.put("starCount",item.optInt("star"));
                conclusionJson.put(subCon);
                contentJson.put(stepName,subContent);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Integer average over scored steps, 0 if none: scores 90, 70 and 65 give 225/3 = 75.
        score = size > 0 ? score/size : 0;
        // Stars 3, 2 and 2 over 3 steps average 2.33 and give 3; with size 0 the division gives
        // NaN and the result is 0.
        star = getStarFromAvgStar(star*1.0f/size);
        // Elapsed time is read under lesson_review_class_time_cost_<courseId>, with no lesson id
        // in the key.
        Long time = HomeworkCacheUtil.getSpendTime("lesson_review_class_time_cost_"+ courseId);
        try {
            reportJson.put("courseId",courseId);
            reportJson.put("lesson","review");
            // type is taken from the incoming results object rather than fixed, and lesson is the
            // literal review.
            reportJson.put("type",jsonObject.optString("type"));
            reportJson.put("coin",coin);
            reportJson.put("aveScore",score);
            reportJson.put("star",star);
            reportJson.put("talk",talkTotal);
            reportJson.put("time",time);
            reportJson.put("interactive",interactive);
            reportJson.put("word",wordTotal);
            reportJson.put("sentence",sentenceTotal);
            reportJson.put("content",contentJson);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Timber.tag("review_submit_data").d(reportJson.toString());
        onClassResult.setWordCount(wordTotal);
        onClassResult.setSentenceCount(sentenceTotal);
        onClassResult.setAvgStar(star);
        onClassResult.setConclusionJson(conclusionJson.toString());
        onClassResult.setSubmitJson(reportJson.toString());
        return onClassResult;
    }

    /**
     * 获取朗读单词数量（不区分大小写去重）
     */
    public static int wordCount(List<ReadingBean> readingBeans) {

        // A null list counts as 0 words; words are deduplicated across all items, not per item.
        if(readingBeans == null){
            return 0;
        }
        // Words are lowercased before they are added, so Apple and apple count once.
        HashSet<String> allWords = new HashSet<>();
        for(int l = 0;l<readingBeans.size();l++){
            //解析文本，统计不重复的单词
            String regEx_spe = "[a-zA-Z]+('[a-zA-Z]+|\\b)";
            Pattern p = Pattern.compile(regEx_spe);
            Matcher m = p.matcher(readingBeans.get(l).getSubtitle());
            while(m.find()){
                allWords.add(m.group(0).toLowerCase());
            }
        }
        return allWords.size();
    }

    /**
     * 金币显示格式
     * @param coin 金币数
     */
    public static String formatLargeCoin(double coin){
        // Values above 9999 are shown in units of ten thousand with one decimal and the 万 suffix;
        // smaller values are shown as whole numbers.
        if(coin>9999){
            BigDecimal value = new BigDecimal(coin);
            BigDecimal tenThousands = value.movePointLeft(4);
            // Half-up rounding on the exact decimal value of the double: 15550 becomes 1.555 and
            // rounds to 1.6, and 9999.5 becomes 0.99995 and rounds to 1.0.
            BigDecimal rounded = tenThousands.setScale(1, BigDecimal.ROUND_HALF_UP);
            // MessageFormat formats the BigDecimal with the locale's default number format, which
            // drops a trailing zero, so 10000 shows as 1万; very large values can gain grouping
            // separators.
            return MessageFormat.format("{0}万",rounded);
        }else {
            // The # pattern prints no decimals, and DecimalFormat rounds half-even by default, so
            // 2.5 shows as 2 and 3.5 as 4.
            DecimalFormat df = new DecimalFormat("#");
            return MessageFormat.format("{0}",df.format(coin));
        }
    }


    /**
     * Maps an average star count to 0 to 3 with strict bounds: above 2 gives 3, above 1 gives 2,
     * above 0 gives 1. So 2.0 gives 2 and 2.01 gives 3; 0, negatives and NaN give 0.
     */
    public static int getStarFromAvgStar(float avgStar){
        return avgStar > 2 ? 3 : avgStar > 1 ? 2 : avgStar > 0 ? 1 : 0;
    }

    /**
     * Score-to-star bands with inclusive lower bounds 85, 70 and 60, which the float and int
     * overloads below repeat: 85 gives 3, 84.9 gives 2, and 59 gives 0.
     */
    public static int getStarFromScore(double score){
        return score >= 85 ? 3 : score >= 70 ? 2 : score >= 60 ? 1 : 0;
    }

    public static int getStarFromScore(float score){
        return score >= 85 ? 3 : score >= 70 ? 2 : score >= 60 ? 1 : 0;
    }

    public static int getStarFromScore(int score){
        return score >= 85 ? 3 : score >= 70 ? 2 : score >= 60 ? 1 : 0;
    }

    /**
     * Looser bands for single words: 80 and above gives 3, 60 and above gives 2, and any score
     * from 1 gives 1, so only scores below 1 get no star; the float overload matches, where 0.5
     * gives 0.
     */
    public static int getWordStarFromScore(int score){
        return score >= 80 ? 3 : score >= 60 ? 2 : score >= 1 ? 1 : 0;
    }

    public static int getWordStarFromScore(float score){
        return score >= 80 ? 3 : score >= 60 ? 2 : score >= 1 ? 1 : 0;
    }


}
