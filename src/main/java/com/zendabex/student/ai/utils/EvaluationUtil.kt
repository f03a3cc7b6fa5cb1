/*
 * Turns evaluation scores into one feedback line naming the dimension that needs work, checked in
 * the order completeness, accuracy, fluency. Result scores are multiplied by 20 before comparison,
 * while HomeworkRepeatReq.Demension values are compared as they are, and both treat 60 or below as
 * failing. The show methods put that text into a TextView using the view's own context.
 */
package com.zendabex.student.ai.utils

import android.content.Context
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.req.HomeworkRepeatReq
import com.zendabex.student.ai.resultxmlparse.entity.Result
import java.text.MessageFormat
import timber.log.Timber

/**
 * 评测反馈工具类
 */
object EvaluationUtil {

    /**
     * 评测反馈语
     *
     * @param isWord 整词
     */
    fun getEvaluatorTip(context: Context, result: Result, isWord: Boolean): String {
        Timber.tag("讯飞评测打分：").d(
            MessageFormat.format(
                "评测内容：{0} -> 完整度评分：{1}, 准确度评分：{2}，流畅度评分：{3}",
                result.content,
                (result.integrity_score * 20).toInt(),
                (result.accuracy_score * 20).toInt(),
                (result.fluency_score * 20).toInt()
            )
        )

        val tips = arrayOf(
            context.getString(R.string.evaluator_dimensional_tip_integrity),
            context.getString(R.string.evaluator_dimensional_tip_accuracy),
            context.getString(R.string.evaluator_dimensional_tip_fluency),
        )
        return if (isWord) {
            // Whole words are judged only on accuracy. Because toInt truncates, a raw 3.04 gives
            // 60 and shows the accuracy tip, while 3.1 gives 62 and shows nothing.
            if ((result.accuracy_score * 20).toInt() <= 60) tips[1] else ""
        } else {
            // Only the first failing dimension is reported, so integrity 2.0 (scaled to 40) wins
            // over a failing accuracy, and all three above 60 yields an empty string.
            if ((result.integrity_score * 20).toInt() <= 60) tips[0] else
                if ((result.accuracy_score * 20).toInt() <= 60) tips[1] else
                    if ((result.fluency_score * 20).toInt() <= 60) tips[2] else ""
        }
    }

    /**
     * 获取跟读反馈语
     */
    fun getRepeatSentenceTip(context: Context, dimens: HomeworkRepeatReq.Demension): String {
        val tips = arrayOf(
            context.getString(R.string.evaluator_dimensional_tip_integrity),
            context.getString(R.string.evaluator_dimensional_tip_accuracy),
            context.getString(R.string.evaluator_dimensional_tip_fluency),
        )
        return when {
            dimens.completion <= 60 -> tips[0]
            dimens.accuracy <= 60 -> tips[1]
            dimens.fluency <= 60 -> tips[2]
            else -> ""
        }
    }

    fun showEvaluatorTips(textView: TextView, result: Result, isWord: Boolean) {
        textView.text = getEvaluatorTip(textView.context, result, isWord)
    }

    fun showRepeatSentenceTip(textView: TextView, dimens: HomeworkRepeatReq.Demension) {
        textView.text = getRepeatSentenceTip(textView.context, dimens)
    }
}
