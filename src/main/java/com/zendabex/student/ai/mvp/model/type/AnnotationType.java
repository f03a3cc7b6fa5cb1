/*
 * Groups string keys that tell lesson sections, exercise kinds and reading-practice modes apart,
 * plus three marker annotations. The annotations declare no members and are dropped after
 * compilation, so they add no runtime checks.
 */
package com.zendabex.student.ai.mvp.model.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AnnotationType {

    /**
     * SOURCE retention means the annotation is absent from class files and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LessonType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface HomeworkType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LessonOnClassType {

    }

    //分类编号
    public static final String PREVIDEO = "preVideo"; //课前视频
    public static final String PREVIEW = "preview"; //预习答疑
    public static final String WATCHINGTIME = "watchingTime"; //看过动画
    public static final String PICTURETIME = "pictureTime"; //图片讲解
    public static final String EXERCISETIME = "exerciseTime"; //做做练习
    /**
     * Differs from EXERCISETIME only in letter case; String.equals is case-sensitive, so a key
     * matches just one of the two.
     */
    public static final String EXERCISE_TIME = "exercisetime"; //做做练习
    public static final String READINGTIME = "readingTime"; //摸读训练
    public static final String ACTINGTIME = "actingTime"; //表演时间
    /**
     * Differs from ACTINGTIME only in letter case, so the two constants match different keys.
     */
    public static final String ACTING_TIME = "actingtime"; //表演时间
    public static final String RECITINGTIME = "recitingTime"; //背诵时间
    public static final String AFTERVIDEO = "afterVideo"; //课后视频
    public static final String COURSEREPORT = "courseReport"; //课程测评
    public static final String WORDDICT = "worddict"; //背单词
    public static final String RECITATION = "recitation"; //背课文
    public static final String DUBBING = "dubbing"; //配音
    public static final String REPEAT = "repeat"; //跟读
    public static final String ONCLASS = "onClass"; //课上
    public static final String HOMEWORK = "homework"; //作业
    public static final String WATCHANDLISTEN = "watchAndListen"; //听动画

    //练习分类
    public static final String EXERCISE_CHOICE = "listenAndChoose"; //听录音选答案
    public static final String EXERCISE_CHOOSE_WORD = "chooseWord"; //选词填空
    public static final String EXERCISE_CHOOSE_SENTENCE = "chooseSentence"; //选句填空
    public static final String EXERCISE_REWRITE_SENTENCE = "rewrite"; //连词组句
    public static final String EXERCISE_TRUE_OR_FALSE = "trueOrFalse"; //判断是否
    public static final String EXERCISE_SCRATCH = "scratchAndRead"; //看图说话
    public static final String EXERCISE_LISTEN_AND_READ = "listenAndRead"; //听图节奏朗读

    //摸读训练
    public static final String READING_REPEAT = "repeat"; //跟读
    public static final String READING_READ_PART = "readPart"; //部分朗读
    public static final String READING_ROLE_REPEAT = "roleRepeat"; //角色跟读
}
