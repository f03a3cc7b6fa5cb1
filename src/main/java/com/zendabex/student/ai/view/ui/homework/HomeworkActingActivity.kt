/*
 * Runs a role-play homework screen. The child picks a role card, then the dialogue's sentences
 * play in order: partner lines appear as left chat bubbles, and the child's own lines are spoken
 * and scored by the iFlytek speech evaluator. onCreate reads the course content and the logic
 * config, pairs each role with a shuffled teacher avatar, and wires up the card views, adapter and
 * recorder. showActingView starts the sequence, and showNextActing steps through it by mCurPos.
 * Each finished recording goes from onResult to doLogic, which turns the score into a response and
 * coins using the judge, scoreType, response and degree tables. After the last sentence, the
 * collected answerBeans are averaged, submitted and returned to the caller.
 */
package com.zendabex.student.ai.view.ui.homework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityHomeworkActingBinding
import com.zendabex.student.ai.model.req.HomeworkActingReq
import com.zendabex.student.ai.model.req.HomeworkChooseReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.mvp.model.entity.ActingMessage
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.MessageType
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.ui.adapter.ActingLeftVB
import com.zendabex.student.ai.mvp.ui.adapter.ActingRightVB
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.ui.view.CardChoiceView
import com.zendabex.student.ai.mvp.ui.view.CardReChoiceView
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.mvp.utils.PermissionHelper
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.resultxmlparse.entity.Result
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.kk.taurus.playerbase.AVPlayer
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnErrorEventListener
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.provider.IDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as its own EvaluatorListener, so every recording started in startRecord reports back to
 * onResult, onError and onVolumeChanged in this class.
 */
class HomeworkActingActivity : BaseActivity(), EvaluatorListener {

    companion object {
        /**
         * Intent extra key for the list of HomeworkPage objects whose sentences make up the
         * dialogue.
         */
        const val HOMEWORK_DATA = "homework_data"
    }

    private val binding: ActivityHomeworkActingBinding by binding(R.layout.activity_homework_acting)
    private lateinit var homeworkViewModel: HomeworkActingViewModel
    private lateinit var activityTimer: ActivityTimer

    private val gson: Gson = get()


    /**
     * Read with !!, so opening the screen without a courseId extra throws on first access, which
     * happens in onCreate.
     */
    internal val courseId by lazy {
        intent?.getStringExtra("courseId")!!
    }

    private val lessonId by lazy {
        intent?.getStringExtra("lessonId")!!
    }

    private val course by lazy {
        intent?.getParcelableExtra<Course>("course")
    }

    private val pageDataList by lazy {
        intent?.getParcelableArrayListExtra<HomeworkPage>(HOMEWORK_DATA)
    }

    private var avPlayer: AVPlayer? = null

    private val studentAvatar: String by lazy {
        StudentAvatar()
    }

    /**
     * Parsed from the course config file for courseId; its page map supplies each page's role list
     * and duration.
     */
    private val courseContent by lazy {
        gson.fromJson<CourseContent>(ConfigFileUtil.getCourseConfig(courseId),
            CourseContent::class.java)
    }

    /**
     * These are filled by getConfigData from the logic config and read in doLogic; while
     * judgeArray is null, doLogic adds no response at all.
     */
    private var actingTimeScoreTypeKey: String? = null
    private var scoreTypeObj: JSONObject? = null
    private var responseObj: JSONObject? = null
    private var degreeObj: JSONObject? = null
    private var judgeArray: JSONArray? = null
    /**
     * Maps each role name to the teacher avatar drawn for it in onCreate; roles beyond the number
     * of avatars map to an empty string.
     */
    private val roleAndAvatar = hashMapOf<String, String>()


    private var loading: LoadingDialog? = null
    private var evaluator: SpeechEvaluator? = null
    /**
     * Recording settings from the recordConf block; startRecord multiplies recordTime and noVoice
     * by 1000 before passing them to the evaluator.
     */
    internal var autoRecord = 1
    private var noVoice = 2
    private var recordTime = 20


    /**
     * Every sentence of all homework pages, in page order; mCurPos indexes into this list.
     */
    internal val actingDataList = mutableListOf<ReadingBean>()
    /**
     * Chat bubbles shown in actList; the summary in showNextActing casts each item to
     * ActingMessage.
     */
    internal val mItems = mutableListOf<Any>()
    internal val adapter = MultiTypeAdapter(mItems)
    private val actingLeftVB = ActingLeftVB()

    /**
     * Holds the attempt count on the current sentence minus one. It is reset to -1 when a student
     * line is shown and raised in onResult, so the first scored try reaches doLogic as 0.
     */
    private var times = -1
    private var interactive = 0
    /**
     * Counts scored recordings across the whole session and is sent with the submit as talk.
     */
    private var talk = 0
    /**
     * Per-sentence results; the end-of-session star and score averages are taken over this list.
     */
    internal val answerBeans = arrayListOf<OnClassSubmitAnswerBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTimer = ActivityTimer(lifecycle)
        homeworkViewModel = getViewModel()
        homeworkViewModel.courseId = courseId
        homeworkViewModel.lessonId = lessonId

        homeworkViewModel.toastLiveData.observe(this) {
            toast(it)
        }

        homeworkViewModel.run {
            loadingChange.run {
                // Creates the dialog on first use and skips the call if it is already showing;
                // dismiss drops the reference, so the next show builds a fresh dialog.
                showDialog.observe(this@HomeworkActingActivity) {
                    loading.let {
                        if (it == null) {
                            loading = LoadingDialog("")
                        }
                        if (loading!!.isShowing) return@observe
                        loading!!.show(supportFragmentManager)
                    }

                }
                dismissDialog.observe(this@HomeworkActingActivity) {
                    loading?.dismiss()
                    loading = null
                }
            }
        }

        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }


        // Collects the roles of every page in first-seen order without duplicates. For example,
        // pages with [A, B] and [B, C] give [A, B, C]. An empty result means there is nothing to
        // act.
        val roleList = arrayListOf<String>()
        pageDataList?.forEach {

            courseContent?.page?.get(it.page)?.roleList.let {
                if (it != null) {
                    it.forEach {
                        if (roleList.contains(it)) return@forEach
                        roleList.add(it)
                    }

                }
            }

        }

        // getConfigData runs first because it fills teacherAvatarList and the scoring tables. If
        // parsing fails, it only schedules finish, and the rest of onCreate still runs with the
        // field defaults.
        if (roleList.size > 0) {
            //chooseCard
            getConfigData()


            //bgm play
            playerStart(bgmProvider())


            teacherAvatarList?.let { avatarArray ->
                val teacherAvatarList = arrayListOf<String>()
                (0 until avatarArray.length()).forEach {
                    teacherAvatarList.add(avatarArray.optString(it))
                }
                // Shuffled so the role-to-avatar pairing varies between visits; with 3 roles and 2
                // avatars, the third role gets an empty string.
                teacherAvatarList.shuffle()

                for (i in roleList.indices) {
                    roleAndAvatar[roleList[i]] = if (i < teacherAvatarList.size) {
                        teacherAvatarList[i]
                    } else {
                        ""
                    }
                }
            }


            binding.cardChoiceView.setCards(roleList, course?.roleAvatar)

            binding.cardChoiceView.setOnChooseCardListener(CardChooseEndListener(binding, this))

            // course is dereferenced with !! here, so a missing course extra throws at this point
            // even though the line above tolerates null.
            binding.cardReChoiceView.setCards(roleList, course!!.roleAvatar)


            binding.cardReChoiceView.setOnChooseCardListener(CardReChooseEndListener(binding, this))

            // The linker returns a binder index: left (partner) messages use actingLeftVB, and
            // every other message uses ActingRightVB.
            adapter.register(ActingMessage::class.java)
                .to(actingLeftVB, ActingRightVB())
                .withLinker { _, message ->
                    if (message.messageType == MessageType.left) 0 else 1
                }
            binding.actList.adapter = adapter


            // Total acting time is the sum of the durations of the homework's pages; a page absent
            // from the map adds 0. For example, pages of 60 and 45 give 105.
            val pageMap = courseContent?.page!!
            actingDataList.clear()
            var funcTime = 0
            pageDataList?.forEach {
                funcTime += pageMap[it.page]?.duration ?: 0
                actingDataList.addAll(it.sentencesList)
            }

            binding.timeText.visibility = View.INVISIBLE
            binding.timeText.text = getString(R.string.lesson_onclass_acting_time_duration_hint, funcTime)

            // One progress step per sentence, so the bar shows how many sentences have been
            // passed.
            binding.progressBar.max = actingDataList.size
            binding.progressBar.progress = mCurPos

            //record view init
            binding.recorderView.setRecordHintText(getString(R.string.lesson_onclass_acting_time_record_hint))
            binding.recorderView.showLeft(false)
            binding.recorderView.showRight(false)
            binding.recorderView.enableMiddle(false)
            // Tapping the wave line ends the running recording; the middle button starts a new one
            // once it has been enabled.
            binding.recorderView.setOnWaveLineClickListener {
                stopEvaluator()
            }
            binding.recorderView.setOnMiddleClickListener {
                startRecord()
            }
        } else {
            // Without any role there is nothing to act, so the screen shows a message and closes
            // after two seconds.
            toast("actingTime 内容配置异常~")
            lifecycleScope.launch {
                delay(2000)
                finish()
            }
        }
    }


    private var teacherAvatarList: JSONArray? = null
    /**
     * Reads the course logic JSON. The actingTime block gives the score-type key, the judge list,
     * the response table and the recording settings. coin.degree maps a degree name to coins, and
     * teacherList.avatar lists teacher pictures.
     */
    private fun getConfigData() {
        val logicFile = ConfigFileUtil.getCourseLogicConfig()


        try {
            val config = JSONObject(logicFile)
            actingTimeScoreTypeKey = config.optJSONObject("actingTime")?.optString("scoreType")
            // The scoreType value names another top-level object, which maps each score type to
            // its list of score thresholds.
            scoreTypeObj = config.optJSONObject(actingTimeScoreTypeKey)
            judgeArray = config.optJSONObject("actingTime").optJSONArray("judge")
            responseObj = config.optJSONObject("actingTime").optJSONObject("response")

            degreeObj = config.optJSONObject("coin").optJSONObject("degree")
            config.optJSONObject("actingTime").optJSONObject("recordConf").run {
                // Defaults apply per key; for example, a recordConf without recordTime keeps 20
                // seconds.
                autoRecord = optInt("autoRecord", 1)
                noVoice = optInt("noVoice", 2)
                recordTime = optInt("recordTime", 20)
            }

            config.optJSONObject("teacherList")?.let {
                teacherAvatarList = it.optJSONArray("avatar")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            toast("actingTime 配置异常~")
            // Closes the screen two seconds after a malformed config, leaving time for the message
            // to be read.
            lifecycleScope.launch {
                kotlinx.coroutines.delay(2000)
                finish()
            }
        }

    }


    internal var mCurPos = 0
    internal var studentRoleBean: CardFlipBean? = null
    /**
     * Shows the acting panel and types the course subtitle one character every 260 ms before the
     * first line, so a 10-character subtitle takes about 2.6 s. With no subtitle, it goes straight
     * to showNextActing, and timeText stays invisible.
     */
    internal fun showActingView() {
        binding.actingView.visibility = View.VISIBLE
        binding.actingView.bringToFront()
        if (TextUtils.isEmpty(course?.actingSubtitle)) {
            showNextActing()
        } else {

            val titleChars = course?.actingSubtitle!!.toCharArray()
            lifecycleScope.launch {
                try {
                    titleChars.forEach {
                        binding.titleText.append("$it")
                        delay(260)
                    }
                    binding.titleText.text = course?.actingSubtitle
                    binding.timeText.visibility = View.VISIBLE
                    showNextActing()
                } catch (e: Exception) {
                    binding.titleText.text = course?.actingSubtitle
                    binding.timeText.visibility = View.VISIBLE
                    showNextActing()
                }
            }
        }
    }

    internal var isReChoosingCard = false
    /**
     * Brings the re-choice cards back over the acting panel and hides and disables the back
     * button; isReChoosingCard makes onBackPressed return at once until it is cleared.
     */
    internal fun changeRole() {
        binding.cardReChoiceView.reset()
        binding.cardReChoiceView.visibility = View.VISIBLE
        binding.cardReChoiceView.bringToFront()
        binding.actingView.visibility = View.GONE

        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).run {
            visibility = View.INVISIBLE
            isEnabled = false
        }

        isReChoosingCard = true
        playerStart(bgmProvider())
    }

    /**
     * Advances the dialogue one step at mCurPos. A line for the student's role opens the recorder,
     * a partner line is added as a left bubble, and past the last sentence the session is scored
     * and submitted.
     */
    internal fun showNextActing() {
        if (mCurPos <= binding.progressBar.max) binding.progressBar.progress = mCurPos
        if (mCurPos < actingDataList.size) {
            val curAct = actingDataList[mCurPos]
            // Uses contains, so a joint role such as "A&B" counts as the student's line if the
            // student picked A or B. With no role chosen, the card text is "" and every line goes
            // to the student.
            if (curAct.role.contains(studentRoleBean?.cardText ?: "")) {
                binding.sentenceText.text = curAct.subtitle
                // times restarts at -1 for each new student sentence, so the judge rules count
                // attempts from the first try again.
                times = -1
                showRecordView()
            } else {
                ActingMessage().apply {
                    messageType = MessageType.left
                    message = curAct.subtitle
                    // For a joint role, the part before the first & selects both avatars; for
                    // example, "A&B" uses the entries for A.
                    roleAvatar =
                        course?.roleAvatar!![if (curAct.role.contains("&")) curAct.role.substring(0,
                            curAct.role.indexOf("&")) else curAct.role]
                    avatar = roleAndAvatar[if (curAct.role.contains("&")) curAct.role.substring(0,
                        curAct.role.indexOf("&")) else curAct.role]
                    mItems.add(this)
                    adapter.notifyItemInserted(mItems.size)
                    binding.actList.smoothScrollToPosition(mItems.size - 1)
                }

                // The left binder is given a listener carrying this sentence each time a partner
                // line is added.
                actingLeftVB.setonMessageBindListener(MessageBindListener(this, curAct))
            }
        } else {


            // End of dialogue: the averages are over answerBeans. With an empty list the division
            // yields NaN, which fails every comparison below and converts to 0 with toInt, so
            // stars and score both come out 0.
            var totalStar = 0
            var totalScore = 0f
            answerBeans.forEach {
                totalStar += it.star
                totalScore += it.score
            }
            val aveStar = totalStar * 1f / answerBeans.size
            val aveScore = totalScore / answerBeans.size
            // Average stars map upward into bands: 2.5 gives 3, 2.0 gives 2, and 0.4 gives 1.
            val aveStarInt = when {
                aveStar > 2 -> {
                    3
                }
                aveStar > 1 -> {
                    2
                }
                aveStar > 0 -> {
                    1
                }
                else -> {
                    0
                }
            }

            // Coins are the degree coins stored on the student's own bubbles; partner bubbles are
            // counted in interactive instead.
            var extraCoin = 0
            mItems.forEach {
                with(it as ActingMessage) {
                    if (messageType == MessageType.left) {
                        interactive++
                    } else {
                        if (star >= 0) extraCoin += star
                    }
                }
            }


            // This is the same key onBackPressed writes, so time from earlier unfinished visits is
            // added to this visit's timer.
            val CACHE_ACTING = "acting_time_cost_${courseId}_$lessonId"
            val timeSpend = HomeworkCacheUtil.getSpendTime(CACHE_ACTING) + activityTimer.timeSpend


            val data = HomeworkSubmitReq<HomeworkActingReq>()

            val curPageData = HomeworkActingReq()

            with(HomeworkChooseReq()) {
                star = aveStarInt
                // The average score is truncated; for example, 80 and 85 give 82.5 and then 82.
                score = aveScore.toInt()
                curPageData.current = this
            }




            with(data) {
                courseId = this@HomeworkActingActivity.courseId
                lesson = lessonId
                subtype = "actingTime"
                this.aveScore = aveScore.toInt()
                star = aveStarInt
                coin = extraCoin
                talk = this@HomeworkActingActivity.talk
                time = timeSpend
                content = curPageData
            }

            // Runs after the submit. A three-star result also opens the boss action dialog when
            // the course defines one.
            homeworkViewModel.submit(data) {
                if (aveStarInt == 3)
                    course?.let {

                        course?.actionList?.actingBoss?.let {
                            DoActionDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putInt(LESSON_ACTION_TYPE, TYPE_BOSS_ACTION)
                                    putString(LESSON_ACTION_SERIAL, this@HomeworkActingActivity.course?.actionList?.actingBoss!!.serial)
                                }
                            }.run {
                                show(supportFragmentManager, "")
                            }
                        }
                    }

                val courseId = this@HomeworkActingActivity.courseId
                val lessonId = this@HomeworkActingActivity.lessonId


                // Clears the cached time so the next run of this lesson counts from zero.
                HomeworkCacheUtil.setSpendTime(CACHE_ACTING, null)

                with(Intent()
                        .apply {
                            putExtra(LESSON_SUBTYPE_STAR, aveStarInt)
                            putExtra(LESSON_SUBTYPE_COIN, extraCoin.toFloat())
                            putExtra("courseId", courseId)
                            putExtra("lessonId", lessonId)
                        }) {
                    // The result carries stars, coins as a Float, and the course and lesson ids;
                    // NextActingRewardAction is then invoked with the cache key, stars and coins.
                    setResult(Activity.RESULT_OK, this)
                    NextActingRewardAction(this@HomeworkActingActivity, CACHE_ACTING, aveStarInt, Ref.IntRef().apply { element = extraCoin })()
                }
            }
        }
    }

    /**
     * Starting inside lifecycleScope means the call is dropped once the activity's scope has been
     * cancelled.
     */
    private fun autoStartRecord() {
        lifecycleScope.launch {
            startRecord()
        }
    }

    /**
     * Once the audio permission is granted, builds an evaluator for the current sentence. The
     * record limit is recordTime seconds (20 gives 20000 ms), vad_bos is 4000, and vad_eos is
     * noVoice seconds in ms (2 gives 2000). The audio always goes to the same wav path, so each
     * recording replaces the last.
     */
    internal fun startRecord() {
        PermissionHelper.requestRecordAudio(this) {
            evaluator = IflytekUtils.getEvaluator(this, 0, 2, 1000 * recordTime, 1, "")
            evaluator?.setParameter("vad_bos", "4000")
            evaluator?.setParameter("vad_eos", "${noVoice * 1000}")
            evaluator?.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp" + ".wav")
            binding.recorderView.start()
            evaluator?.startEvaluating(actingDataList[mCurPos].subtitle, null, this)
        }
    }

    /**
     * Ends an ongoing evaluation and stops the wave animation; does nothing when the evaluator is
     * idle.
     */
    private fun stopEvaluator() {
        if (evaluator?.isEvaluating == true) {
            evaluator?.stopEvaluating()
            binding.recorderView.stop()
        }
    }

    /**
     * Cancels an ongoing evaluation and enables the middle button, so after a pause or back press
     * the child restarts recording by hand.
     */
    private fun pauseEvaluator() {
        if (evaluator?.isEvaluating == true) {
            evaluator?.cancel()
            binding.recorderView.stop()
            binding.recorderView.enableMiddle(true)
        }
    }

    override fun onVolumeChanged(volume: Int, bytes: ByteArray) {
        // Maps evaluator volume onto the wave view with an offset; for example, volume 10 gives
        // 60, and silence gives 30.
        binding.recorderView.setVolume((volume * 3 + 30))
    }

    /**
     * Non-final results, and results whose except_info is not "0", restart recording; only a clean
     * final result is scored.
     */
    override fun onResult(evaluatorResult: EvaluatorResult, isLast: Boolean) {
        binding.recorderView.stop()
        EvaluationTipsDialogHelper.show(supportFragmentManager)
        if (isLast) {
            val resultString = evaluatorResult.resultString
            val result = XmlResultParser().parse(resultString)
            if (result.except_info != "0") {
                autoStartRecord()
                return
            }
            val total_score = result.total_score
            // total_score is scaled by 20 and truncated; for example, 4.3 becomes 86.
            val score = (total_score * 20).toInt()


            times++
            talk++

            hideRecordView()

            doLogic(times, score, result)
        } else {
            autoStartRecord()
        }
    }

    override fun onBeginOfSpeech() {
    }


    override fun onEndOfSpeech() {
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle) {
    }

    override fun onError(speechError: SpeechError) {
        binding.recorderView.stop()
        // These error codes restart recording silently. Every other error is shown to the user and
        // enables the middle button, so the child can record again.
        if ("28673" == speechError.errorCode.toString()
            || "28676" == speechError.errorCode.toString()
            || "10118" == speechError.errorCode.toString()
        ) {
            autoStartRecord()
        } else {
            AppToast.makeText(this,
                getString(R.string.evaluator_error, speechError.errorDescription, speechError.errorCode))
            binding.recorderView.enableMiddle(true)
        }
    }


    /**
     * Walks judge in order and uses the first rule whose answer is at most times. That rule's
     * score type selects a threshold list, and the first threshold the score reaches gives the
     * response. Once a rule is found, the method returns whether or not a threshold matched, so a
     * score below every threshold adds no bubble.
     */
    private fun doLogic(times: Int, score: Int, result: Result) {
        var degree: String? = null
        judgeArray?.let {
            val len = it.length()
            for (i in 0 until len) {
                val judge = it.optJSONObject(i)
                val answer = judge?.optInt("answer") ?: 0
                // The judge entry is read under the field named by actingTimeScoreTypeKey, so the
                // config chooses which field holds the score type.
                val scoreType = judge?.optString(actingTimeScoreTypeKey)
                if (times >= answer) {
                    val scoreArr = scoreTypeObj?.optJSONArray(scoreType)
                    if (scoreArr != null) {
                        for (j in 0 until scoreArr.length()) {

                            val responseKey = scoreArr.optJSONObject(j).optString("response")

                            if (score >= scoreArr.optJSONObject(j).optInt("score")) {
                                degree = responseObj?.optJSONObject(responseKey)?.optString("degree")

                                // A missing response entry counts the line as passed; a missing
                                // "next" reads as false. With next=false the same sentence is
                                // shown again and recorded again, and times keeps growing so
                                // later judge rules can apply.
                                val isNext = responseObj?.optJSONObject(responseKey)?.optBoolean("next") ?: true

                                // Coins come from coin.degree for this degree, or 0 when it is
                                // missing; they are stored as the bubble's star and passed on to
                                // submitActingAnswer.
                                val degreeCoin = degreeObj?.optInt(degree) ?: 0
                                ActingMessage().apply {
                                    messageType = MessageType.right
                                    roleAvatar = studentRoleBean!!.cardImg
                                    avatar = studentAvatar
                                    star = degreeCoin
                                    spannableMessage = AppUtils.getEvaluatorSpannable(this@HomeworkActingActivity,
                                        result.sentences,
                                        SpannableString(actingDataList[mCurPos].subtitle))
                                    mItems.add(this)
                                    adapter.notifyItemInserted(mItems.size)
                                    binding.actList.smoothScrollToPosition(mItems.size - 1)

                                }
                                // The method returns right after launching this, so each recording
                                // produces at most one bubble and one answer.
                                lifecycleScope.launch {
                                    submitActingAnswer(isNext, degreeCoin, times, score, result)
                                }

                                return
                            }
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Fades the record panel in over 300 ms, scrolls to the newest bubble as the fade starts, and
     * begins recording when it ends.
     */
    internal fun showRecordView() {
        binding.recordView.visibility = View.VISIBLE
        val anim = AlphaAnimation(0f, 1f)
        anim.duration = 300L
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (mItems.size > 0) {
                    binding.actList.smoothScrollToPosition(mItems.size - 1)
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                autoStartRecord()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.recordView.startAnimation(anim)
    }

    private fun hideRecordView() {
        binding.recordView.visibility = View.GONE
    }

    /**
     * prepare bgm datasource.
     */
    private fun bgmProvider(): DataSource = DataSource().apply { rawId = R.raw.pick_card_bg }

    /**
     * Reuses one AVPlayer and resets it before each start. On playback complete the reference is
     * dropped, so later pause, resume and stop calls do nothing, and the next start creates a new
     * player.
     */
    internal fun playerStart(
            dataSource: DataSource,
            dataProvider: IDataProvider? = null,
            playerEventListener: OnPlayerEventListener? = null,
            onErrorEventListener: OnErrorEventListener? = null
    ) {
        if (avPlayer == null) avPlayer = AVPlayer()
        avPlayer?.run {
            reset()
            dataProvider?.let {
                setDataProvider(it)
            }
            setOnPlayerEventListener { event, bundle ->
                // playback complete
                if (event == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                    avPlayer = null
                }
                playerEventListener?.onPlayerEvent(event, bundle)
            }
            onErrorEventListener?.let { setOnErrorEventListener(it) }
            setDataSource(dataSource)
            start()
        }
    }

    internal fun playerStop() {
        avPlayer?.run {
            stop()
        }
    }

    private fun playerPause() {
        avPlayer?.run {
            pause()
        }
    }

    private fun playerResume() {
        avPlayer?.run {
            resume()
        }
    }

    private fun playerDestroy() {
        avPlayer?.run {
            destroy()
        }
        avPlayer = null
    }


    /**
     * Ignored while re-choosing a card. Otherwise the running evaluation is cancelled before
     * asking. Confirming stores the elapsed time under the key showNextActing reads; cancelling
     * leaves the middle button enabled for manual recording.
     */
    override fun onBackPressed() {

        if (isReChoosingCard) return

        pauseEvaluator()
        AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_homework))
            .setPositiveButton(getString(R.string.dialog_button_exit_confirm_test)) {
                //开始缓存
                HomeworkCacheUtil.setSpendTime("acting_time_cost_${courseId}_$lessonId", activityTimer.timeSpend)

                super.onBackPressed()

            }
            .setNegativeButton(getString(R.string.dialog_button_exit_cancel_test), null)
            .show()
    }

    /**
     * Leaving the screen pauses the music and cancels recording. onResume resumes only the music,
     * so recording waits for the middle button.
     */
    override fun onPause() {
        super.onPause()
        playerPause()
        pauseEvaluator()
    }

    override fun onResume() {
        super.onResume()
        playerResume()
    }


    /**
     * Destroys the player and drops the reference so playback stops with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerDestroy()
    }
}
