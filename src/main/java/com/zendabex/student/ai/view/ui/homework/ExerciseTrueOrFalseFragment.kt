/*
 * A listening true-or-false exercise. initData reads the question audio and the correct index,
 * wires the title, the voice icon and the two answer buttons, then plays the question. checkResult
 * locks both buttons, marks the tapped one through its image level and plays a right or wrong
 * sound. When the wrong sound ends, reset unlocks the buttons for another try. When the right
 * sound ends, doLogic turns the count of wrong tries into stars and a score through the judge
 * array, caches the answer and posts the next-question event 1.5 seconds later.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.StarView
import com.zendabex.student.ai.mvp.ui.widget.VoiceView
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.kk.taurus.playerbase.entity.DataSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class ExerciseTrueOrFalseFragment : BaseExerciseFragment() {
    private var questionUrl: String? = null
    /**
     * 1 means the true button is correct and 0 means the false button is correct, as checkResult
     * compares it against those values.
     */
    private var rightAnswerIndex = 0
    /**
     * Each entry holds an "answer" threshold and a "degree" key; if this stays null, doLogic does
     * nothing, so the exercise never advances.
     */
    private var judgeArray: JSONArray? = null

    override fun initData() {
        val data = questionData
        if (data != null) {
            // A failure here only leaves judgeArray null; the rest of the screen setup still runs.
            try {
                val obj = viewModel.exerciseObj
                judgeArray = obj?.optJSONObject("trueOrFalse")?.optJSONArray("judge")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            questionUrl = data.question.url
            rightAnswerIndex = data.rightAnswer.index
            requireView().findViewById<TextView>(R.id.question_title).text =
                data.question.subtitle
            requireView().findViewById<TextView>(R.id.question_title).setOnClickListener {
                playQuestion()
            }
            requireView().findViewById<VoiceView>(R.id.question_voice).setOnClickListener {
                playQuestion()
            }
            requireView().findViewById<ImageView>(R.id.btn_true).setOnClickListener {
                // Taps are dropped while any clip is playing, so an answer cannot overlap the
                // question or a response sound.
                if (audioPlayer?.isPlaying == true) {
                    return@setOnClickListener
                }
                checkResult(1)
            }
            requireView().findViewById<ImageView>(R.id.btn_false).setOnClickListener {
                if (audioPlayer?.isPlaying == true) {
                    return@setOnClickListener
                }
                checkResult(0)
            }
            playQuestion()
        }
    }

    private fun playQuestion() {
        // With no URL, nothing plays and the voice icon never starts animating.
        if (!questionUrl.isNullOrEmpty()) {
            // The callback stops the icon's animation once the question audio finishes.
            audioPlay(DataSource(questionUrl)) {
                requireView().findViewById<VoiceView>(R.id.question_voice).stop()
            }
            requireView().findViewById<VoiceView>(R.id.question_voice).start()
        }
    }

    private fun checkResult(check: Int) {
        // Both buttons stay locked until reset runs after a wrong pick; after a right pick they
        // are never unlocked.
        requireView().findViewById<ImageView>(R.id.btn_true).isEnabled = false
        requireView().findViewById<ImageView>(R.id.btn_false).isEnabled = false
        when (check) {
            0 -> {
                if (rightAnswerIndex == 0) { //选对
                    // Level 1 marks a correct pick, level 2 a wrong one, and reset restores level
                    // 0.
                    requireView().findViewById<ImageView>(R.id.btn_false).setImageLevel(1)
                    playRightResponse()
                } else { //选错
                    // Only wrong picks are counted, so answerCount is the number of failed tries
                    // before the right one.
                    answerCount += 1
                    requireView().findViewById<ImageView>(R.id.btn_false).setImageLevel(2)
                    playWrongResponse()
                }
            }
            1 -> {
                if (rightAnswerIndex == 1) { //选对
                    requireView().findViewById<ImageView>(R.id.btn_true).setImageLevel(1)
                    playRightResponse()
                } else { //选错
                    answerCount += 1
                    requireView().findViewById<ImageView>(R.id.btn_true).setImageLevel(2)
                    playWrongResponse()
                }
            }
        }
    }

    private fun playRightResponse() {
        val dataSource = DataSource()
        dataSource.setRawId(R.raw.as_rt)
        // Scoring waits until the right-answer sound has finished.
        audioPlay(dataSource) {
            doLogic()
        }
    }

    private fun playWrongResponse() {
        val dataSource = DataSource()
        dataSource.setRawId(R.raw.as_wr)
        // answerCount is kept across retries, so each miss lowers the final grade.
        audioPlay(dataSource) {
            reset()
        }
    }

    // Uses the first judge entry whose answer threshold the wrong-answer count has reached
    private fun doLogic() {
        judgeArray?.let {
            val length = it.length()
            // The first entry whose threshold is met wins, so array order decides the grade; with
            // thresholds [2,1,0] and one wrong try, 1>=2 fails and 1>=1 picks the second entry.
            for (index in 0 until length) {
                val obj = it.optJSONObject(index)
                val choose = obj.optInt("answer")
                val degree = obj.optString("degree")
                // The degree string is looked up in degreeObj to get a star count, and a missing
                // key gives 0 stars.
                val star = viewModel.degreeObj?.optInt(degree) ?: 0
                if (answerCount >= choose) {
                    this.star = star
                    // Integer division: two wrong tries give 100/3 = 33, a first-try answer gives
                    // 100, and zero stars always give 0.
                    submitScore = if (star == 0) 0 else 100 / (answerCount + 1)
                    requireView().findViewById<StarView>(R.id.star_view).setStar(star)
                    requireView().findViewById<StarView>(R.id.star_view).visibility =
                        View.VISIBLE
                    answerBean.topicId = questionData!!.topicId
                    answerBean.star = this.star
                    answerBean.score = submitScore.toFloat()
                    answerBean.choose = answerCount
                    // The answer is cached under the course, the lesson, the "trueOrFalse" type
                    // and the topic.
                    HomeworkCacheUtil.setHomeworkExerciseCache(
                        courseId,
                        lessonId,
                        "trueOrFalse",
                        questionData!!.topicId,
                        answerBean
                    )
                    lifecycleScope.launch {
                        // The delay leaves the star view on screen before the next question is
                        // requested.
                        delay(1500)
                        viewModel.nextQuestionEvent.postValue("trueOrFalse")
                    }
                    // Returning here ensures that only one entry is applied and only one
                    // next-question event is posted.
                    return
                }
            }
        }

    }

    private fun reset() {
        requireView().findViewById<ImageView>(R.id.btn_true).setImageLevel(0)
        requireView().findViewById<ImageView>(R.id.btn_false).setImageLevel(0)
        requireView().findViewById<ImageView>(R.id.btn_true).isEnabled = true
        requireView().findViewById<ImageView>(R.id.btn_false).isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain every view ID that the methods above look up.
        return inflater.inflate(R.layout.fragment_exercise_true_or_false, container, false)
    }
}
