/*
 * Runs one lesson's dubbing homework: it flattens the sentences of the pages passed in the intent
 * into two lists, one entry per sentence in the same order. A sentence is restored as done when
 * both its cached evaluation and its recorded wav file exist. A ViewPager of sentence videos and a
 * RecyclerView of recording items are kept on the same position, and one shared RelationAssist
 * player moves into whichever page is selected. Playback starts only after checkResources has
 * confirmed, or downloaded, every sentence video locally. The next button averages the scores, has
 * the view model build a combined video and opens the preview screen.
 */
package com.zendabex.student.ai.view.ui.homework

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.loadVideoCapture
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityHomeworkDubbingBinding
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.model.HomeworkDubbingItem
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.ScrollLinearLayoutManager
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.videoprovider.SentenceVideoProvider
import com.zendabex.student.ai.view.adapter.EmptyVB
import com.zendabex.student.ai.view.adapter.HomeworkDubbingVB
import com.zendabex.student.ai.view.adapter.RepeatPlayPagerAdapter
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.HomeworkDubbingBackDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.RelationAssist
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener
import com.kk.taurus.playerbase.render.AspectRatio
import com.kk.taurus.playerbase.render.IRender

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.liulishuo.okdownload.kotlin.listener.createListener1

import com.zendabex.student.ai.extensions.restartActivity

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class HomeworkDubbingActivity : BaseActivity() {
    private val binding: ActivityHomeworkDubbingBinding by binding(R.layout.activity_homework_dubbing)

    /**
     * Measures time spent while this screen is active; its timeSpend is added to time saved from
     * earlier visits before it is reported or stored again.
     */
    private lateinit var activityTimer: ActivityTimer

    private lateinit var homeworkViewModel: HomeworkDubbingViewModel
    private var loading: LoadingDialog? = null

    private var backDialog: HomeworkDubbingBackDialog? = null

    /**
     * Both ids are required extras; a missing one throws on first access, which happens at the
     * start of onCreate.
     */
    private val courseId: String by lazy { intent?.getStringExtra("courseId")!! }
    private val lessonId: String by lazy { intent?.getStringExtra("lessonId")!! }
    private val course: Course? by lazy { intent?.getParcelableExtra<Course>("course") }

    private var roleAvatars: HashMap<String, String>? = null

    /**
     * When this extra is absent, onCreate stops right after the sentence loop, so no player, lists
     * or next-button handler are set up.
     */
    private val pageDataList by lazy { intent?.getParcelableArrayListExtra<HomeworkPage>(HOMEWORK_DATA) }

    /**
     * Holds the same sentences, in the same order, as mDubbingItems, so one index addresses a
     * pager page, a sentence and its dubbing item.
     */
    private val mSentenceItems = ArrayList<ReadingBean>()

    private val mDubbingItems = ArrayList<HomeworkDubbingItem>()

    private lateinit var mRelationAssist: RelationAssist

    private lateinit var mLayoutManager: ScrollLinearLayoutManager

    /**
     * Stays null until buildSentenceList runs; every use goes through a safe call.
     */
    private var homeworkDubbingVB: HomeworkDubbingVB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTimer = ActivityTimer(lifecycle)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        homeworkViewModel = getViewModel()
        // The ids must be set before any view model call below that works on this lesson.
        homeworkViewModel.also {
            it.courseId = courseId
            it.lessonId = lessonId
        }
        homeworkViewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })
        // Creates the dialog with the first message it receives and reuses it while it exists; a
        // show request while it is already visible is ignored.
        homeworkViewModel.loadingChange.showDialog.observe(this, Observer {
            if (null == loading) {
                loading = LoadingDialog(it)
            }
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        homeworkViewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            // Dropping the reference means the next show request builds a fresh dialog with its
            // own message.
            loading = null
        })
        homeworkViewModel.isAllFinished.observe(this, Observer {
            // INVISIBLE rather than GONE keeps the button's space in the layout while hidden.
            binding.next.visibility = if(it) View.VISIBLE else View.INVISIBLE
        })

        binding.toolBar.findViewById<TextView>(R.id.toolbar_title).let {
            it.text = getString(R.string.activity_title_lesson_homework_dubbing)
        }
        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }

        pageDataList?.forEach { page ->
            page.sentencesList?.forEach { sentence ->
                mSentenceItems.add(sentence)
                // The cache maps topicId to an evaluation result; a sentence counts as done only
                // if this entry and the wav file both exist, so losing either one makes it start
                // over.
                val cache = HomeworkCacheUtil.getHomeworkDubbingCache(courseId, lessonId)
                val wavPath = FileUtils.getHomeworkUserDubbingRootPath(
                    UserCacheUtil.userId,
                    courseId,
                    lessonId
                ) + "${File.separator}${sentence.topicId}.wav"
                if(null != cache[sentence.topicId] && FileUtils.exists(wavPath)) {
                    setFinish(sentence.topicId)
                    // total_score is scaled by 20, for example 4.5 becomes 90, before being turned
                    // into a star count.
                    val score = (cache[sentence.topicId]!!.total_score * 20).toInt()
                    val star = AppUtils.getStarFromScore(score)
                    mDubbingItems.add(HomeworkDubbingItem(sentence, cache[sentence.topicId]!!, wavPath, star, score))
                } else {
                    mDubbingItems.add(HomeworkDubbingItem(sentence))
                }
            }
        }
        if(pageDataList == null) return

        // The total must be set before checkIsFinish so the finished state is measured against
        // every sentence.
        homeworkViewModel.totalQuestionCount = mSentenceItems.size
        homeworkViewModel.checkIsFinish()

        roleAvatars = course?.roleAvatar

        // Order matters: buildVideoView creates onPageChangeListener and buildSentenceList creates
        // mLayoutManager and homeworkDubbingVB, and checkResources may call onPageSelected, which
        // needs all three.
        buildVideoView()

        buildSentenceList()

        checkResources()

        // Stars are summed into the coin count, talk values are summed, and scores are averaged
        // over all items, for example 80, 90 and 100 give 90.
        binding.next.setOnClickListener {
            var totalStar = 0
            var totalScore = 0F
            var totalTalk = 0
            mDubbingItems.forEach {
                totalStar += it.star
                totalScore += it.score
                totalTalk += it.talk
            }
            totalScore /= mDubbingItems.size
            val totalFinalStar = AppUtils.getStarFromScore(totalScore)
            // Reads the time stored under the same key that onBackPressed writes when the user
            // leaves while keeping progress.
            val spendTime = HomeworkCacheUtil.getSpendTime("dubbing_time_cost_$courseId" + "_$lessonId")
            val timeSpend = activityTimer.timeSpend + spendTime
            homeworkViewModel.makeVideo(mDubbingItems, {
                // Both callbacks switch to the main thread before touching the UI.
                runOnUiThread {
                    val intent = Intent(this, HomeworkDubbingPreviewActivity::class.java)
                    intent.putExtra("courseId", courseId)
                    intent.putExtra("lessonId", lessonId)
                    intent.putExtra("score", totalScore.toInt())
                    intent.putExtra("star", totalFinalStar)
                    intent.putExtra("coin", totalStar)
                    intent.putExtra("video", it)
                    intent.putExtra("talk", totalTalk)
                    intent.putExtra("timeSpend", timeSpend)
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW)
                }
            }, {
                runOnUiThread {
                    toast("配音缓存损坏，请重新配音~")
                    // Cached results and wav files are wiped so the next visit starts fresh; the
                    // 1.5 second delay leaves the toast visible before the screen closes.
                    clearCache()
                    lifecycleScope.launch {
                        delay(1500)
                        finish()
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 预览页返回了
        if(REQUEST_CODE_PREVIEW == requestCode && resultCode == Activity.RESULT_OK) {
            // Restarting rebuilds the screen from the intent, so the sentence list is reloaded
            // from the cache and files as they now stand.
            restartActivity()
        }
    }

    /**
     * Makes sure every sentence video is in the lesson folder before playback starts. If any is
     * missing it fetches the video addresses, downloads them in parallel, checks again, and either
     * starts the first page or closes the screen.
     */
    private fun checkResources() {
        // Videos are stored per course and lesson, and the download below names each file after
        // its topic, for example abc.mp4.
        val parentPath = "${FileUtils.getDubbingRootPath()}${File.separator}$courseId${File.separator}$lessonId"
        val parent = File(parentPath)
        if(!parent.exists()) {
            parent.mkdirs()
        }
        // 本地视频不全时先获取地址，再批量下载
        homeworkViewModel.checkLocalVideoBunch(mSentenceItems, parent) {
            if(!it) {
                homeworkViewModel.getVideoBunchUrl(mSentenceItems) {
                    // The 300 ms setting limits how often progress callbacks are delivered.
                    val queueSet = DownloadContext.QueueSet()
                        .setParentPathFile(parent)
                        .setMinIntervalMillisCallbackProcess(300)
                        .commit()
                    it.forEach {
                        // Each pair carries the file name first and the address second;
                        // setPassIfAlreadyCompleted skips files that have already been fully
                        // downloaded.
                        queueSet.bindSetTask(DownloadTask.Builder(it.second, parentPath, "${it.first}.mp4")
                            .setPassIfAlreadyCompleted(true).build())
                    }
                    queueSet.setListener(createDownloadContextListener {
                        // The queue finishes on its own schedule and may end after the activity is
                        // gone, so nothing more is done in that case.
                        if (isDestroyed) return@createDownloadContextListener
                        homeworkViewModel.loadingChange.dismissDialog.postValue(true)
                        homeworkViewModel.checkLocalVideoBunch(mSentenceItems, parent) {
                            if(!it) {
                                toast("请求远程资源失败，请稍后再试~")
                                lifecycleScope.launch {
                                    delay(1500)
                                    finish()
                                }
                            } else {
                                // 触发onPageSelected播放第一个
                                onPageChangeListener?.onPageSelected(0)
                            }
                        }
                    }).build().startOnParallel(createListener1 { _, _, _, _ -> })
                    // Posted after the download starts; the end callback posts the dismiss, so the
                    // dialog covers the download.
                    homeworkViewModel.loadingChange.showDialog.postValue("正在下载配音资源...")
                }
            } else {
                // 触发onPageSelected播放第一个
                onPageChangeListener?.onPageSelected(0)
            }
        }
    }

    /**
     * Kept in a field so checkResources can call onPageSelected(0) directly once the videos are
     * ready.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun buildVideoView() {
        val pagerAdapter = RepeatPlayPagerAdapter(this, mSentenceItems)
        // A single player instance is shared by all pages; playPosition attaches it to the
        // selected page's container.
        mRelationAssist = RelationAssist(this).also {
            ReceiverGroupManager.getDubbingReceiverGroup(this).let { rg ->
                it.receiverGroup = rg
            }
            it.getSuperContainer().setBackgroundColor(Color.BLACK)
        }
        binding.videoPager.also {
            onPageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    val view = pagerAdapter.getCurrentView()
                    val imageView = view?.findViewById<AppCompatImageView>(R.id.iv_cover)
                    loadCover(imageView, position)

                    // Scrolling the list so the matching item sits at the top agrees with the
                    // list's scroll listener, which maps the first visible item back to the pager.
                    mLayoutManager.scrollToPositionWithOffset(position, 0)

                    homeworkDubbingVB?.expandItem(position)

                    playPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            }.also { listener -> it.addOnPageChangeListener(listener) }

            it.adapter = pagerAdapter
        }
    }

    private fun buildSentenceList() {
        val items = mutableListOf<Any>()
        items.addAll(mDubbingItems)
        items.add(EmptyModel())
        val adapter = MultiTypeAdapter(items)
        // Tapping an item jumps the pager straight to that position, which triggers onPageSelected
        // and so playback.
        homeworkDubbingVB = HomeworkDubbingVB(this, homeworkViewModel.courseId, homeworkViewModel.lessonId, roleAvatars) {
            binding.videoPager.setCurrentItem(it, false)
        }.also {
            adapter.register(HomeworkDubbingItem::class.java, it)
        }
        // Adds a 200 dp footer after the last dubbing item, giving the list space below its end.
        val emptyHeight = dp2px(200)
        adapter.register(EmptyModel::class.java, EmptyVB(emptyHeight))
        mLayoutManager = ScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mLayoutManager.setCanVerticalScroll(true)
        binding.recyclerView.also {
            it.addItemDecoration(LinearDividerDecoration(RecyclerView.VERTICAL, it.dp2px(12), ContextCompat.getColor(this, R.color.transparent)))
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(@NonNull recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停止滚动时让视频页跟随第一个可见项
                        val position = mLayoutManager.findFirstVisibleItemPosition()
                        binding.videoPager.setCurrentItem(position, false)
                    }
                }
            })
            it.layoutManager = mLayoutManager
            it.adapter = adapter
        }
    }

    /**
     * Loads a frame of the sentence video as the cover, but only when the image view has no tag;
     * the address is requested by topicId first.
     */
    fun loadCover(imageView: AppCompatImageView?, position: Int) {
        val item = mSentenceItems[position]
        if (imageView != null && imageView.tag == null) {
            homeworkViewModel.requestVideoUrl(item.topicId) {
                imageView.loadVideoCapture(it)
            }
        }
    }

    /**
     * Points the shared player at the sentence at this position and starts it, at full volume or
     * muted. Pages are found by a tag equal to the sentence's topicId. The provider resolves that
     * topicId to a video for this course. Both listeners are replaced on every call.
     */
    fun playPosition(position: Int, isMute: Boolean = false) {
        if(isMute) mRelationAssist.setVolume(0F, 0F)
        else mRelationAssist.setVolume(1F, 1F)
        val item = mSentenceItems[position]
        val container = binding.videoPager.findViewWithTag<FrameLayout>(item.topicId)
        mRelationAssist?.also {
            it.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH)
            it.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
            it.attachContainer(container, true)
            it.setDataProvider(SentenceVideoProvider(this, courseId, item.topicId))
            it.setDataSource(DataSource(item.topicId))
            it.setOnPlayerEventListener(object : OnPlayerEventListener {
                override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                    Timber.d("$eventCode, $bundle")
                    // 根据播放器事件切换录音控件左侧的播放状态
                    when (eventCode) {
                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                            homeworkDubbingVB?.currentRecordView?.playLeft(false)
                        }
                        OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START -> {
                            homeworkDubbingVB?.currentRecordView?.playLeft(true)
                        }
                        OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                            homeworkDubbingVB?.currentRecordView?.playLeft(true)
                        }
                        OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE -> {
                            homeworkDubbingVB?.currentRecordView?.playLeft(false)
                        }
                    }

                }
            })
            it.setOnReceiverEventListener(object : OnReceiverEventListener {
                override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
                    when(eventCode) {
                        InterEvent.CODE_REQUEST_REPLAY -> {
                            // A replay request starts the current video again from position 0.
                            mRelationAssist.rePlay(0)
                        }
                        InterEvent.CODE_REQUEST_RESUME -> {
                            mRelationAssist.resume()
                        }
                        InterEvent.CODE_REQUEST_PAUSE -> {
                            mRelationAssist.pause()
                        }
                    }
                }
            })
            it.play()
        }
    }

    /**
     * Also used by onCreate for restored sentences, so the finished count includes cached work.
     */
    fun setFinish(topicId: String) {
        homeworkViewModel.setFinish(topicId)
    }

    /**
     * Stops only when something is playing.
     */
    fun stopVideo() {
        if(mRelationAssist.isPlaying) {
            mRelationAssist.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        mRelationAssist?.pause()
        // Any running evaluation is cancelled when the screen leaves the foreground, just as on
        // back press.
        homeworkDubbingVB?.cancelEvaluator()
    }

    override fun onResume() {
        super.onResume()
        mRelationAssist?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mRelationAssist?.destroy()
    }

    /**
     * Cancels any running evaluation, then shows the back dialog, created once and not shown
     * twice. Its first action does nothing. The second stores the time spent so far and leaves.
     * The third clears this lesson's recordings and leaves.
     */
    override fun onBackPressed() {
        homeworkDubbingVB?.cancelEvaluator()
        if(null == backDialog) {
            backDialog = HomeworkDubbingBackDialog({}, {
                HomeworkCacheUtil.setSpendTime("dubbing_time_cost_$courseId" + "_$lessonId", activityTimer.timeSpend)
                super.onBackPressed()
            }, {
                clearCache()
                super.onBackPressed()
            })
        }
        backDialog?.let {
            if(!it.isShowing) {
                it.show(supportFragmentManager)
            }
        }
    }

    /**
     * Removes both halves of what onCreate checks, the cached evaluations and the user's wav
     * files, so every sentence returns to the undone state.
     */
    fun clearCache() {
        HomeworkCacheUtil.clearDubbingCache(courseId, lessonId)
        FileUtils.removeAllFileInDir(FileUtils.getHomeworkUserDubbingRootPath(UserCacheUtil.userId, courseId, lessonId))
    }

    companion object {
        /**
         * Intent key for the list of HomeworkPage objects this screen reads; REQUEST_CODE_PREVIEW
         * matches the preview result in onActivityResult.
         */
        const val HOMEWORK_DATA = "homework_data"

        const val REQUEST_CODE_PREVIEW = 100
    }

}
