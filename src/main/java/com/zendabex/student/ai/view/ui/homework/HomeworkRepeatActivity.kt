/*
 * Runs one page of a sentence-repeat homework: a locked vertical list of sentences sits beside a
 * video pager, and the two are kept on the same index while each sentence video autoplays until
 * the view model reports every sentence finished. Finished sentence topics are read back from
 * HomeworkCacheUtil, so a reopened page resumes after the last cached one. Submitting sends the
 * page's answers and appends the page score to a cached per-lesson summary. It then relaunches
 * this activity for the next page, or, on the last page, averages all cached pages, clears the
 * caches and shows the reward dialog. Time spent is carried across pages through a cached value
 * keyed by course and lesson.
 */
package com.zendabex.student.ai.view.ui.homework

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.loadVideoCapture
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityHomeworkRepeat2Binding
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.model.HomeworkRepeatCacheSummary
import com.zendabex.student.ai.model.HomeworkRepeatPageCache
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.HomeworkResult
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.ScrollLinearLayoutManager
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.videoprovider.SentenceVideoProvider
import com.zendabex.student.ai.view.adapter.EmptyVB
import com.zendabex.student.ai.view.adapter.HomeworkRepeatVB
import com.zendabex.student.ai.view.adapter.RepeatPlayPagerAdapter
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.HomeworkRewardDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.kk.taurus.playerbase.assist.RelationAssist
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.render.AspectRatio
import com.kk.taurus.playerbase.render.IRender

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

/**
 * 作业界面
 */
class HomeworkRepeatActivity : BaseActivity() {

    private val binding : ActivityHomeworkRepeat2Binding by binding(R.layout.activity_homework_repeat2)
    private lateinit var homeworkViewModel: HomeworkRepeatViewModel
    /**
     * Required extra; the !! throws if the launching intent lacks it.
     */
    private val courseId: String by lazy {
        intent?.getStringExtra("courseId")!!
    }
    private val lessonId: String by lazy {
        intent?.getStringExtra("lessonId")!!
    }
    /**
     * The full list of pages is passed unchanged to every relaunch; only the index extra changes
     * between pages.
     */
    private val repeatList: ArrayList<HomeworkPage>? by lazy {
        intent?.getParcelableArrayListExtra<HomeworkPage>(HOMEWORK_DATA)
    }
    /**
     * Zero-based index into repeatList of the page shown by this instance; defaults to 0 when
     * absent.
     */
    private val repeatListCurrentIndex: Int by lazy {
        intent?.getIntExtra(HOMEWORK_DATA_INDEX, 0) ?: 0
    }

    /**
     * Item binder for sentence rows; besides binding, it expands the selected row and cancels
     * evaluation on pause or back.
     */
    private lateinit var vb :HomeworkRepeatVB
    private lateinit var recyclerviewAdapter: MultiTypeAdapter
    private lateinit var sentences :List<ReadingBean>

    private lateinit var mLayoutManager : ScrollLinearLayoutManager
    private lateinit var mRelationAssist: RelationAssist
    private lateinit var mOnPageChangeListener :ViewPager.OnPageChangeListener

    private lateinit var activityTimer: ActivityTimer

    /**
     * Position the pager opens on, set while building the list: one past the last cached sentence,
     * or that sentence itself if it is the last. With 5 sentences and cached indices 0 and 1 it
     * becomes 2; with index 4 cached it stays 4.
     */
    var cacheIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
     super.onCreate(savedInstanceState)
        // The timer follows this lifecycle; its timeSpend is added to the cached time on submit
        // and saved on confirmed exit.
        activityTimer = ActivityTimer(lifecycle)
        //打开屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // courseId and lessonId go to the view model before anything else, because submit and
        // buildSentenceList read them back from it.
        homeworkViewModel = getViewModel()
        homeworkViewModel.courseId = courseId
        homeworkViewModel.lessonId = lessonId
        // While unfinished, the next button is hidden and list scrolling is locked so the pager
        // drives position; once all are finished, the user may scroll freely and submit.
        homeworkViewModel.isAllFinished.observe(this, Observer {
            binding.next.visibility = if (it) View.VISIBLE else View.INVISIBLE
            binding.next.setBackgroundResource(
                if (it) R.mipmap.ic_btn_enabled else R.mipmap.ic_btn_disabled)
            mLayoutManager.setCanVerticalScroll(it)
        })
        homeworkViewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })
        // One loading dialog is reused; a repeat show request is ignored while it is already
        // showing.
        homeworkViewModel.loadingChange.showDialog.observe(this, Observer {
            if(loading == null){
                loading = LoadingDialog("")
            }
            if(loading!!.isShowing){
                return@Observer
            }
            loading!!.show(supportFragmentManager)
        })
        homeworkViewModel.loadingChange.dismissDialog.observe(this, Observer {
         loading?.dismiss()
            // Dropping the reference makes the next show request build a fresh dialog.
            loading = null
        })
        binding.lifecycleOwner = this
        // Nothing is built without a list; buildSentenceList must run first because the pager
        // listener set up in buildVideoView uses vb and mLayoutManager.
        repeatList?.apply {
            sentences = this[repeatListCurrentIndex].sentencesList
            homeworkViewModel.page = this[repeatListCurrentIndex].page
            homeworkViewModel.totalQuestionCount = sentences.size
            buildSentenceList()
            buildVideoView()
        }
        // Progress display: max is the page count and current is the zero-based page index.
        binding.max = repeatList?.size ?: 0
        binding.current = repeatListCurrentIndex
        binding.next.setOnClickListener {
          if(homeworkViewModel.isAllFinished.value == true)
              submit()
        }
        binding.toolBar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.activity_title_lesson_homework_repeat)
        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Collects this page's answers, updates the cached summary, then hands answers and total time
     * to the view model; the lambda below runs when the view model invokes its callback.
     */
    private fun submit() {
        val courseId = homeworkViewModel.courseId
        val lessonId = homeworkViewModel.lessonId
        val homeworkResults = ArrayList<HomeworkSubmitAnswerBean>()
        var totalStar = 0
        var totalScore = 0f
        var talkCount = 0
        // Only HomeworkResult items count; the trailing EmptyModel spacer is skipped.
        binding.recyclerView.adapter.let {
            (it as MultiTypeAdapter).items.forEach { item ->
                if (item is HomeworkResult) {
                    item.answer.apply {
                        talkCount += this.talk
                        totalStar += this.star
                        totalScore += this.score
                    }
                    homeworkResults.add(item.answer)
                }
            }
        }
        // Average score per answered sentence, e.g. scores 80, 90 and 100 give 90.
        val score = totalScore / homeworkResults.size
        Timber.d("跟读页码："+homeworkViewModel.page+"，总星币数："+totalStar+"，平均分："+score+"，开口次数："+talkCount+"，平均星：${AppUtils.getStarFromScore(score)}")
        val pageCache= HomeworkRepeatPageCache(score,totalStar)
        //本地缓存本页跟读结果
        val localCacheHomeworkRepeatCacheSummary = HomeworkCacheUtil.getHomeworkRepeatSummaryCache(
            courseId,
            lessonId
        )
        var cacheSummary :HomeworkRepeatCacheSummary?=null
        val pages :ArrayList<HomeworkRepeatPageCache>
        //本地录播页面索引更新
        if(localCacheHomeworkRepeatCacheSummary == null){
            pages = ArrayList()
            pages.add(pageCache)
            cacheSummary = HomeworkRepeatCacheSummary(if(repeatListCurrentIndex+1 <repeatList!!.size) repeatListCurrentIndex+1 else repeatListCurrentIndex,pages)
        }else{
            // An existing summary only advances questionIndex when a next page exists; the page
            // result is appended either way, so pages holds one entry per submit.
            if(repeatListCurrentIndex+1 <repeatList!!.size){
                localCacheHomeworkRepeatCacheSummary.questionIndex = repeatListCurrentIndex+1
            }
            localCacheHomeworkRepeatCacheSummary.pages.add(pageCache)
            cacheSummary = localCacheHomeworkRepeatCacheSummary
            pages = localCacheHomeworkRepeatCacheSummary.pages
        }
        HomeworkCacheUtil.setHomeworkRepeatSummaryCache(courseId,lessonId,cacheSummary)
        // Same key onBackPressed saves under; the earlier stored time plus this activity's timer
        // gives the total reported.
        val timeCache = "repeat_time_cost_$courseId" + "_" + lessonId
        val spendTime = HomeworkCacheUtil.getSpendTime(timeCache)
        val finalSpendTime =  spendTime + activityTimer.timeSpend

        homeworkViewModel.submit(homeworkResults,finalSpendTime) {
            // Stored time is cleared once it has been handed to submit, so the next page starts
            // counting from its own timer.
            HomeworkCacheUtil.setSpendTime(timeCache,null)
            // More pages remain: this activity starts a new instance of itself with index + 1 and
            // finishes, so each page is a separate activity instance.
            if ((repeatListCurrentIndex + 1) < repeatList!!.size) {
                val intent =
                    Intent(
                        this@HomeworkRepeatActivity,
                        HomeworkRepeatActivity::class.java
                    )
                intent.putParcelableArrayListExtra(
                    HOMEWORK_DATA,
                    repeatList
                )
                intent.putExtra(
                    HOMEWORK_DATA_INDEX,
                    repeatListCurrentIndex + 1
                )
                intent.putExtra("courseId", courseId)
                intent.putExtra("lessonId", lessonId)
                startActivity(intent)
                finish()
            } else {
                //录播全部做完
                var finalScore = 0f
                var finalCoin = 0
                // Sums over every cached page including this one; e.g. page scores 80 and 100
                // average to 90, which AppUtils turns into the star count, while coins are added
                // up.
                pages.forEach {
                    finalCoin += it.coin
                    finalScore += it.score
                }
                val currentStar = AppUtils.getStarFromScore(finalScore/pages.size)
                //清除缓存
                HomeworkCacheUtil.clearRepeatCache(courseId,lessonId)
                HomeworkCacheUtil.clearRepeatPageCache(courseId,lessonId)
                // Other screens listening on these keys are told to refresh.
                LiveEventBus.get<Boolean>("refresh_homework").post(true)
                LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
                LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java).post(true)
                LiveEventBus.get("update_user_info", Boolean::class.java).post(true)
                //弹出提示弹窗
                HomeworkRewardDialog(currentStar,finalCoin,"再做一遍",{
                    // Redo reuses this activity's own launch intent with the index reset to 0,
                    // after a 300 ms delay, finishing this instance before starting the new one.
                    lifecycleScope.launch {
                        delay(300L)
                        intent.putExtra(HOMEWORK_DATA_INDEX,0)
                        finish()
                        startActivity(intent)
                    }
                },false,"完成",{
                    finish()
                }).show(supportFragmentManager)
            }
        }
    }

    /**
     * recyclerview 初始化
     */
    private fun buildSentenceList() {
        // Wraps each sentence in a HomeworkResult and marks the ones found in the repeat cache as
        // finished in the view model, which also sets cacheIndex.
        val homeworkResultsList =ArrayList<HomeworkResult>()
        var index = 0
        sentences.forEach {
            var homeworkResult = HomeworkResult()
            homeworkResult.sentence = it
            homeworkResultsList.add(homeworkResult)
            if(HomeworkCacheUtil.getHomeworkRepeatCache(courseId,lessonId).containsKey(it.topicId)){
                cacheIndex = if(index != sentences.size -1) index + 1 else index
                homeworkViewModel.setFinish(it.topicId)
            }
            index += 1
        }

        val items = ArrayList<Any>()
        items.addAll(homeworkResultsList)
        // A 200dp trailing spacer gives room below the last sentence so scrollToPositionWithOffset
        // can bring it to the top.
        items.add(EmptyModel())
        recyclerviewAdapter = MultiTypeAdapter(items)
        val pageSize = homeworkResultsList.size
        val courseId = homeworkViewModel.courseId
        val lessonId = homeworkViewModel.lessonId

        // The binder's callback moves the pager without animation, which triggers onPageSelected
        // and its scroll, expand and play steps.
        vb = HomeworkRepeatVB(this,pageSize,courseId,lessonId){
            binding.videoPager.setCurrentItem(it,false)
        }

        recyclerviewAdapter.register(HomeworkResult::class.java, vb)
        recyclerviewAdapter.register(
            EmptyModel::class.java,
            EmptyVB(dp2px(200))
        )

        //禁用掉recyclerView的滑动
        mLayoutManager = ScrollLinearLayoutManager(this, RecyclerView.VERTICAL,false)
        // Scrolling starts locked; the isAllFinished observer unlocks it.
        mLayoutManager.setCanVerticalScroll(false)
        val divider = binding.recyclerView.dp2px(12)
        val color = ContextCompat.getColor(this,R.color.transparent)
        binding.recyclerView.addItemDecoration(LinearDividerDecoration(RecyclerView.VERTICAL,divider,color))
        //recyclerview的滑动监听，
        //滑动停止时让viewpager切到第一个可见的item
        binding.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When a scroll settles, the first visible row becomes the pager page, keeping
                // list and video aligned.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    val index :Int = mLayoutManager.findFirstVisibleItemPosition()
                    binding.videoPager.setCurrentItem(index,false)
                }
            }
        })
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = recyclerviewAdapter
    }

    /**
     * 视频播放viewPager初始化及滑动回调
     */
    private fun buildVideoView() {
        // One pager page per sentence, in the same order as the list rows.
        val adapter = RepeatPlayPagerAdapter(this, sentences)

        // A single player is moved between page containers by playPosition rather than one player
        // per page.
        mRelationAssist = RelationAssist(this)
        mRelationAssist.superContainer.setBackgroundColor(Color.BLACK)

        mOnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i1: Int
            ) {
            }

            // Every page change loads the cover, scrolls the matching row to the top and expands
            // it; video only autoplays while the page is unfinished.
            override fun onPageSelected(pos: Int) {
                val currentView: View? =adapter.currentView
                //初始化封面，未全部完成时开始播放
                val iv_cover  =currentView?.findViewById<AppCompatImageView>(R.id.iv_cover)
                loadCover(iv_cover,pos)
                mLayoutManager.scrollToPositionWithOffset(pos,0)
                vb.expandItem(pos)
                if(homeworkViewModel.isAllFinished.value == false)
                    playPosition(pos)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        binding.videoPager.addOnPageChangeListener(mOnPageChangeListener)
        binding.videoPager.adapter = adapter
        // ViewPager does not report its initial page, so the selection logic is run once for
        // cacheIndex, deferred with post until the page views exist.
        binding.videoPager.post{
            mOnPageChangeListener.onPageSelected(cacheIndex)
        }
    }

    /**
     * 初始化封面
     * @param iv_cover 封面view
     */
    fun loadCover(iv_cover:AppCompatImageView?, pos :Int){
        // Loads a frame from the sentence video as the cover, but only when the cover view has no
        // tag; the URL arrives asynchronously through the view model callback.
        val it = sentences[pos]
        if(iv_cover != null){
            if(iv_cover.tag == null)
                homeworkViewModel.requestVideoUrl(it.topicId){ videoUrl->
                    iv_cover.loadVideoCapture(videoUrl)
                }
        }
    }

    /**
     * 播放预加载及指定播放的视频地址
     * @param position 当前播放的位置
     */
    fun playPosition(position: Int) {
        // Page containers are tagged with their topicId; the shared player is attached there and
        // given a provider that resolves the video for this course and topic.
        val it = sentences[position]
        val frameLayout = binding.videoPager.findViewWithTag<FrameLayout>(it.topicId)
        mRelationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH)
        mRelationAssist.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
        mRelationAssist.attachContainer(frameLayout,true)
        mRelationAssist.setDataProvider(SentenceVideoProvider(this,courseId, it.topicId))
        mRelationAssist.setDataSource(DataSource(it.topicId))
        // Render start and play completion are posted on the playLeft and stopLeft channels with
        // the topicId, so listeners can tell which sentence changed state.
        mRelationAssist.setOnPlayerEventListener { eventCode, bundle ->
            when(eventCode){
                OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START -> LiveEventBus.get<String>("playLeft").post(it.topicId)
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE ->LiveEventBus.get<String>("stopLeft").post(it.topicId)
            }
        }
        mRelationAssist.play()
    }

    fun stopVideo() {
        if (mRelationAssist.isPlaying) {
            mRelationAssist.stop()
        }
    }

    /**
     * 设置跟读完成状态
     * @param topic 跟读的视频id
     */
    fun setFinish(topic:String){
        homeworkViewModel.setFinish(topic)
    }

    /**
     * 播放下一个视频
     */
    fun next(position: Int) {
        // Moves to the given page after 2.5 seconds, only while sentences remain unfinished; once
        // all are finished, paging is left to the user.
        if(homeworkViewModel.isAllFinished.value == false){
                lifecycleScope.launch {
                    delay(2500)
                    binding.videoPager.setCurrentItem(position, false)
                }
        }
    }

    /**
     * Rows are clickable only after every sentence is finished.
     */
    fun canClickItem(): Boolean {
        return homeworkViewModel.isAllFinished.value == true
    }

    override fun onPause() {
        super.onPause()
        // Pausing also cancels any running evaluation in the binder, not just playback.
        mRelationAssist.pause()
        vb.cancelEvaluator()
    }

    override fun onResume() {
        super.onResume()
        mRelationAssist.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player.
        mRelationAssist.destroy()
    }

    /**
     * Exit needs confirmation; on confirm the timer value is stored under the per-lesson key so a
     * later submit can add it to the total.
     */
    override fun onBackPressed() {
        vb.cancelEvaluator()
        AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_homework))
            .setPositiveButton(getString(R.string.dialog_button_exit_confirm_test),
                View.OnClickListener { _: View? ->
                    //退出页面保存时间
                    HomeworkCacheUtil.setSpendTime(
                        "repeat_time_cost_$courseId" + "_" + lessonId,
                        activityTimer.timeSpend
                    )
                    // super is called from inside the dialog callback, so the activity only closes
                    // after the user confirms.
                    super.onBackPressed()
                })
            .setNegativeButton(getString(R.string.dialog_button_exit_cancel_test), null)
            .show()
    }

    /**
     * Created lazily by the showDialog observer and cleared on dismiss.
     */
    private var loading : LoadingDialog? = null

    /**
     * Intent extra keys shared by every launch and relaunch of this activity.
     */
    companion object{
        const val HOMEWORK_DATA = "homework_data"
        const val HOMEWORK_DATA_INDEX = "homework_data_index"
    }

}
