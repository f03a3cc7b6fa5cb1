/*
 * Runs one sentence-building exercise: the student taps shuffled word chips to rebuild a given
 * sentence, then reads the sentence aloud for speech evaluation. initData reads the scoring rules
 * and recording settings, builds both word lists and plays the question audio. A filled answer row
 * is graded word by word; a wrong answer resets for another try, up to a third attempt, and then
 * the reading view is shown. Reading is scored by the speech evaluator, and doLogic maps that
 * score through the judge and scoreType tables to a star reward. The result is cached, and a
 * next-question event is then posted.
 */
package com.zendabex.student.ai.view.ui.homework

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.MakeSentenceWord
import com.zendabex.student.ai.model.MakeSentenceWordState
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.RecorderView
import com.zendabex.student.ai.mvp.ui.widget.StarView
import com.zendabex.student.ai.mvp.ui.widget.VoiceView
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.mvp.utils.PermissionHelper
import com.zendabex.student.ai.mvp.utils.StringUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.ExerciseMakeSentenceVB
import com.kk.taurus.playerbase.entity.DataSource
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

//造句
class ExerciseMakeSentenceFragment : BaseExerciseFragment() {

    /**
     * Value of the rewrite object's scoreType; it is used both as a key into logicObj and as the
     * field read from each judge entry.
     */
    private var resultKey: String? = null
    /**
     * Map from response key to a response object whose coin value becomes the star count in
     * doLogic.
     */
    private var response: JSONObject? = null
    /**
     * Ordered judge entries; doLogic uses the first one whose answer threshold is at or below the
     * times it is given.
     */
    private var judgeArray: JSONArray? = null
    /**
     * Object in logicObj under resultKey, holding arrays of score thresholds keyed by the shoot
     * value of a judge entry.
     */
    private var scoreType: JSONObject? = null

    /**
     * Both are assigned only inside the questionData block of initData, and are read later for
     * playback, display and evaluation.
     */
    private lateinit var rightAnswerSentence: String
    private lateinit var questionUrl: String

    //录音设置
    private var autoRecord: Int = 1
    /**
     * Seconds of silence after speech before the evaluator ends recording; passed as VAD_EOS in
     * milliseconds, so the default 2 becomes "2000".
     */
    private var noVoice: Int = 2
    /**
     * Maximum recording length in seconds, turned into milliseconds for the evaluator, so 20
     * becomes 20000.
     */
    private var recordTime: Int = 20

    //答案区
    private val selectedItems = arrayListOf<MakeSentenceWord>()
    /**
     * Adapter reads selectedItems directly, so every change to the list is followed by a notify
     * call.
     */
    private val selectedAdapter = MultiTypeAdapter(selectedItems)

    //选项区
    private val optionItems = arrayListOf<MakeSentenceWord>()
    /**
     * Holds one chip per word of the correct sentence in shuffled order; a chip's index here is
     * stored in its copy in the answer row.
     */
    private val optionsAdapter = MultiTypeAdapter(optionItems)

    //评测对象
    private var evaluator: SpeechEvaluator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_exercise_make_sentence, container, false)
    }

    /**
     * Parses the config first, so the adapters and scoring tables are ready before the question
     * audio starts at the end.
     */
    override fun initData() {
        //解析logic和配置
        try {
            val exerciseObj = viewModel.exerciseObj
            val rewriteObj = exerciseObj?.optJSONObject("rewrite")

            val logicObj = viewModel.logicObj
            logicObj?.apply {
                // judge, response and scoreType name come from the rewrite object, while the
                // scoreType table itself is looked up in logicObj.
                judgeArray = rewriteObj?.optJSONArray("judge")
                response = rewriteObj?.optJSONObject("response")
                resultKey = rewriteObj?.optString("scoreType")
                scoreType = optJSONObject(resultKey)

                // Missing keys keep the defaults 1, 2 and 20 seconds; any parsing exception is
                // only printed and the defaults stay.
                val recordConf = rewriteObj?.optJSONObject("recordConf")
                recordConf?.apply {
                    autoRecord = optInt("autoRecord", 1)
                    noVoice = optInt("noVoice", 2)
                    recordTime = optInt("recordTime", 20)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //解析数据
        questionData?.apply {
            // One recording file per question, e.g.
            // root/<courseId>_<lessonId>_exercise_make_sentence_2.wav for question index 2.
            audioFilePath = FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) + File.separator + viewModel.courseId + "_" + viewModel.lessonId + "_" + "exercise_make_sentence_$questionIndex" + ".wav"

            rightAnswerSentence = question.subtitle
            questionUrl = question.url

            // The split words in order form the answer key; grading compares the answer row
            // against this list position by position.
            val rightAnswerList = StringUtils.sentenceSplit(rightAnswerSentence)
            for (word in rightAnswerList) {
                optionItems.add(MakeSentenceWord(word))
            }
            //乱序
            optionItems.shuffle()

            // Tapping a chip in the answer row removes it and sets its source option back to
            // NORMAL; nothing happens once the row is full, because it has already been graded.
            selectedAdapter.register(MakeSentenceWord::class.java, ExerciseMakeSentenceVB {
                if (selectedItems.size == optionItems.size) return@ExerciseMakeSentenceVB

                if (it < selectedItems.size){
                    // position is the option index recorded when the chip was added, so only that
                    // option's view needs refreshing.
                    val positionOfSrc = selectedItems[it].position
                    optionItems[positionOfSrc].state = MakeSentenceWordState.NORMAL
                    optionsAdapter.notifyItemChanged(positionOfSrc)
                    selectedItems.removeAt(it)
                    selectedAdapter.notifyDataSetChanged()
                }
            })
            requireView().findViewById<RecyclerView>(R.id.answer_list).addItemDecoration(LinearDividerDecoration(0, dimen2px(R.dimen.dp_11)))
            requireView().findViewById<RecyclerView>(R.id.answer_list).layoutManager = FlexboxLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.answer_list).adapter = selectedAdapter


            // Tapping an option stops any prompt audio, marks the option SELECT and appends a copy
            // carrying its index to the answer row.
            optionsAdapter.register(MakeSentenceWord::class.java, ExerciseMakeSentenceVB {
                if (selectedItems.size == optionItems.size) return@ExerciseMakeSentenceVB

                //暂停语音
                audioStop()
                requireView().findViewById<VoiceView>(R.id.voice_view).stop()

                val option = optionItems[it]
                option.state = MakeSentenceWordState.SELECT
                optionsAdapter.notifyDataSetChanged()

                selectedItems.add(MakeSentenceWord(option.word, it))
                selectedAdapter.notifyItemInserted(selectedItems.size - 1)

                // The row is full when it has as many chips as there are options, and grading runs
                // only then. Example: key [I, like, cats] and answer [like, I, cats] gives count
                // 1, the first two marked WRONG and the third RIGHT, so the wrong response plays.
                if (selectedItems.size == optionItems.size){
                    // Counts attempts; playWrongResponse and the reading score both depend on this
                    // value.
                    answerCount += 1
                    var count = 0

                    for (i in selectedItems.indices){
                        val rightWord = rightAnswerList[i]
                        val word = selectedItems[i]
                        if (word.word == rightWord) {
                            count += 1
                            word.state = MakeSentenceWordState.RIGHT
                        } else {
                            word.state = MakeSentenceWordState.WRONG
                        }
                    }
                    selectedAdapter.notifyDataSetChanged()

                    if (count == rightAnswerList.size) {
                        playRightResponse()
                    } else {
                        playWrongResponse()
                    }
                }
            })
            val flexBoxLayoutManager = FlexboxLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.choice_list).addItemDecoration(LinearDividerDecoration(0, dimen2px(R.dimen.dp_11)))
            requireView().findViewById<RecyclerView>(R.id.choice_list).layoutManager = flexBoxLayoutManager
            requireView().findViewById<RecyclerView>(R.id.choice_list).adapter = optionsAdapter
            // Delayed so the flexbox layout has computed its lines before addDivider reads them;
            // running it earlier would find no lines.
            requireView().findViewById<RecyclerView>(R.id.choice_list).postDelayed({
                addDivider(flexBoxLayoutManager)
            }, 300)

            // Replays the question; the voice animation runs until playback completes or is
            // skipped.
            requireView().findViewById<VoiceView>(R.id.voice_view).setOnClickListener {
                playQuestion {
                    requireView().findViewById<VoiceView>(R.id.voice_view).stop()
                }
                requireView().findViewById<VoiceView>(R.id.voice_view).start()
            }

            requireView().findViewById<AppCompatTextView>(R.id.sentence).text = rightAnswerSentence

            requireView().findViewById<RecorderView>(R.id.recorderView).setRecordingHintText("请大声朗读句子")
            requireView().findViewById<RecorderView>(R.id.recorderView).showLeft(false)
            requireView().findViewById<RecorderView>(R.id.recorderView).showRight(false)
            // The middle record button starts disabled; recording is normally started by
            // autoStartRecord, and the button is enabled again only after an evaluator error that
            // is not retried or after onPause cancels.
            requireView().findViewById<RecorderView>(R.id.recorderView).enableMiddle(false)
            // Tapping the wave line while evaluating stops it early, so the evaluator then
            // delivers its result for the audio captured so far.
            requireView().findViewById<RecorderView>(R.id.recorderView).setOnWaveLineClickListener(object : RecorderView.OnWaveLineClickListener{
                override fun onClick(view: WaveLineView) {
                    if (evaluator?.isEvaluating == true) {
                        requireView().findViewById<RecorderView>(R.id.recorderView).stop()
                        evaluator?.stopEvaluating()
                    }
                }
            })
            requireView().findViewById<RecorderView>(R.id.recorderView).setOnMiddleClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    startRecord()
                }
            })

            playQuestion {
                requireView().findViewById<VoiceView>(R.id.voice_view).stop()
            }
            requireView().findViewById<VoiceView>(R.id.voice_view).start()
        }
    }

    //添加分割线
    private fun addDivider(layoutManager: FlexboxLayoutManager) {
        // Adds one spacer and one rule per flex line of the option list, so the answer area gets
        // as many underlines as the options took rows.
        val lines = layoutManager.flexLinesInternal
        lines.forEachIndexed { index, _ ->
            requireView().findViewById<LinearLayout>(R.id.divider_group).addView(
                TextView(requireContext()).apply {
                    textSize = 16f
                    gravity = Gravity.CENTER
                    setPadding(dimen2px(R.dimen.dp_13), dimen2px(R.dimen.dp_8), dimen2px(R.dimen.dp_13), dimen2px(R.dimen.dp_8))
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        // The first spacer gets a 12dp top margin and later ones 5dp; together
                        // with the padding and 16sp text size this sets the spacing between rules.
                        topMargin = dimen2px(if (index == 0) R.dimen.dp_12 else R.dimen.dp_5)
                    }
                    text = ""
                }
            )
            requireView().findViewById<LinearLayout>(R.id.divider_group).addView(
                View(requireContext()).apply {
                    setBackgroundColor(Color.parseColor("#802969be"))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        height = dimen2px(R.dimen.dp_1)
                        topMargin = dimen2px(R.dimen.dp_6)
                    }
                }
            )
        }
    }

    //播放题目
    private fun playQuestion(onComplete: () -> Unit = {}) {
        // With no question audio the callback still runs at once, so chained steps such as
        // auto-recording are not skipped.
        if (TextUtils.isEmpty(questionUrl)) {
            onComplete.invoke()
        } else {
            audioPlay(DataSource(questionUrl)) {
                onComplete.invoke()
            }
        }
    }

    //播放正确回答
    private fun playRightResponse() {
        audioPlay(DataSource().apply { setRawId(R.raw.as_rt) }) {
            showAnswerView()
        }
    }

    //播放错误回答
    private fun playWrongResponse() {
        audioPlay(DataSource().apply { setRawId(R.raw.as_wr) }) {
            // After the first or second wrong try the answer row is cleared and all options reset;
            // on the third the reading view is shown.
            if (answerCount < 3){
                selectedItems.clear()
                selectedAdapter.notifyDataSetChanged()
                optionItems.forEach { word ->
                    word.state = MakeSentenceWordState.NORMAL
                }
                optionsAdapter.notifyDataSetChanged()
            } else {
                showAnswerView()
            }
        }
    }


    //显示答案区
    private fun showAnswerView() {
        // Stops any question playback before switching views, so the prompt does not overlap the
        // reading step.
        audioStop()
        requireView().findViewById<VoiceView>(R.id.voice_view).stop()

        requireView().findViewById<LinearLayout>(R.id.question_view).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.answer_view).visibility = View.VISIBLE

        AlphaAnimation(0F, 1F).apply {
            duration = 300
            // fillAfter keeps the view fully opaque after the 300 ms fade; when the fade ends the
            // question plays and then recording starts.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    playQuestion{
                        autoStartRecord()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            })
        }.run { requireView().findViewById<RelativeLayout>(R.id.answer_view).startAnimation(this) }
    }

    /**
     * Waits autoRecord seconds (1 gives 1000 ms) while the view is resumed, plays a short cue
     * sound, then starts recording.
     */
    private fun autoStartRecord() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(autoRecord * 1000L)
            audioPlay(DataSource().apply { setRawId(R.raw.di) }) {
                startRecord()
            }
        }
    }

    private fun startRecord() {
        PermissionHelper.requestRecordAudio(this, object : PermissionHelper.OnPermissionSuccessListener {
            override fun onGranted() {
                // The evaluator is created once and reused; its parameters are set only at
                // creation, so later changes to noVoice or recordTime would not apply.
                if (evaluator == null) {
                    evaluator = IflytekUtils.getEvaluator(
                        requireContext(),
                        0,
                        2,
                        recordTime * 1000,
                        1,
                        ""
                    )
                    evaluator!!.setParameter(SpeechConstant.VAD_BOS, "4000")
                    evaluator!!.setParameter(SpeechConstant.VAD_EOS, "${noVoice * 1000L}")
                    // Records to one shared temp file, which is copied to the per-question path
                    // only after a valid result.
                    evaluator!!.setParameter(SpeechConstant.ISE_AUDIO_PATH, FileUtils.getPcmRootPath() + "/evaluator_temp.wav")
                }
                // The correct sentence is the reference text the reading is scored against.
                evaluator?.startEvaluating(rightAnswerSentence, null, object : EvaluatorListener{
                    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {

                    }

                    override fun onVolumeChanged(volume: Int, data: ByteArray) {
                        // Maps the reported volume onto the wave view, e.g. volume 10 gives 20 +
                        // 30 = 50.
                        requireView().findViewById<RecorderView>(R.id.recorderView).setVolume(20 + volume * 3)
                    }

                    override fun onBeginOfSpeech() {
                        requireView().findViewById<RecorderView>(R.id.recorderView).start()
                    }

                    override fun onEndOfSpeech() {
                        requireView().findViewById<RecorderView>(R.id.recorderView).stop()
                    }

                    override fun onResult(results: EvaluatorResult, isLast: Boolean) {
                        requireView().findViewById<RecorderView>(R.id.recorderView).stop()
                        // Only the last result is parsed; a non-last result, or one whose
                        // except_info is not "0", restarts recording through autoStartRecord.
                        if (isLast) {
                            val resultxml = results.resultString
                            val mXmlResultParser = XmlResultParser()
                            val resultObj = mXmlResultParser.parse(resultxml)
                            if (resultObj.except_info == "0") {
                                FileUtils.copyFile(File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), File(audioFilePath))
                                // Colors the displayed sentence word by word from the parsed
                                // evaluation.
                                requireView().findViewById<AppCompatTextView>(R.id.sentence).text =
                                    AppUtils.getEvaluatorSpannable(requireContext(), resultObj.sentences, SpannableString(rightAnswerSentence))

                                talk++
                                var plus = 0
                                // Attempt bonus: 100 on the first try, 50 on the second, 33 on the
                                // third, 0 beyond three.
                                if (answerCount <= 3){
                                    plus = 100 / answerCount
                                }
                                // Averages the reading and attempt parts, e.g. total_score 4.5
                                // gives 90, plus 50 on the second try, (90 + 50) / 2 = 70.
                                submitScore = ((resultObj.total_score * 20).toInt() + plus) / 2

                                // Called with times 0, so only judge entries whose answer
                                // threshold is 0 or less can match.
                                doLogic(0, submitScore)
                            } else {
                                autoStartRecord()
                            }
                        } else {
                            autoStartRecord()
                        }
                    }

                    override fun onError(error: SpeechError) {
                        requireView().findViewById<RecorderView>(R.id.recorderView).stop()
                        //这几个错误码时自动重新录音,其余错误提示
                        if (error.errorCode.toString() == "28673" || error.errorCode.toString() == "28676" || error.errorCode.toString() == "10118") {
                            autoStartRecord()
                        } else {
                            val message = getString(R.string.evaluator_error, error.errorDescription, error.errorCode)
                            toast(message)
                            requireView().findViewById<RecorderView>(R.id.recorderView).enableMiddle(true)
                        }
                    }
                })

                // Starts the recorder animation right away, before onBeginOfSpeech reports speech.
                requireView().findViewById<RecorderView>(R.id.recorderView).start()
            }
        })
    }

    /**
     * Walks judge entries in order and takes the first whose answer is <= times, then walks that
     * entry's score array for the first score <= score. Example: scores [90, 60, 0] and score 70
     * skip 90 and select 60. The response key found there gives the coin count shown as stars.
     */
    private fun doLogic(times: Int, score: Int) {
        judgeArray?.apply {
            var i = 0
            while (i < this.length()) {
                val exerciseTiems = optJSONObject(i).optInt("answer")
                val shoot = optJSONObject(i).optString(resultKey)
                if (times < exerciseTiems) {
                    i++
                } else {
                    val shootObj = scoreType?.optJSONArray(shoot)
                    shootObj?.apply {
                        var j = 0
                        while (j < this.length()) {
                            val exerciseScore = optJSONObject(j).optInt("score")
                            val responseKey = optJSONObject(j).optString("response")
                            if (score < exerciseScore) {
                                j++
                            } else {
                                val responseObj = response?.optJSONObject(responseKey)
                                val coin = responseObj?.optInt(
                                    "coin"
                                ) ?: 0
                                requireView().findViewById<RecorderView>(R.id.recorderView).visibility = View.GONE
                                star = coin
                                requireView().findViewById<StarView>(R.id.star_view).setStar(coin)
                                requireView().findViewById<StarView>(R.id.star_view).visibility = View.VISIBLE

                                // Saves star, score, attempt count, recording path and accumulated
                                // talk count in the homework cache under the rewrite key.
                                answerBean.topicId = questionData!!.topicId
                                answerBean.star = star
                                answerBean.score = submitScore.toFloat()
                                answerBean.choose = answerCount
                                answerBean.filePath = audioFilePath
                                answerBean.talk += talk
                                HomeworkCacheUtil.setHomeworkExerciseCache(courseId, lessonId, "rewrite", questionData!!.topicId, answerBean)

                                // Waits 1.5 s so the stars are visible before the next question
                                // event is posted.
                                lifecycleScope.launch {
                                    delay(1500)
                                    viewModel.nextQuestionEvent.postValue("rewrite")
                                }
                                // Stops at the first matching score entry.
                                break
                            }
                        }
                    }
                    // Ends the outer loop after the first matching judge entry even if none of its
                    // scores matched, so no later judge entry is tried.
                    break
                }
            }
        }
    }

    /**
     * Cancels rather than stops, so no result is delivered; the middle button is enabled so the
     * student can start recording again.
     */
    private fun cancelEvaluator(){
        if (evaluator?.isEvaluating == true){
            evaluator?.cancel()
            requireView().findViewById<RecorderView>(R.id.recorderView).stop()
            requireView().findViewById<RecorderView>(R.id.recorderView).enableMiddle(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels evaluation when the fragment pauses, so recording and its callbacks do not
        // continue in the background.
        cancelEvaluator()
    }
}
