/*
 * Shows one dubbing work and plays its video. onCreate wires the view model's toast, loading and
 * detail LiveData, then requests the detail by the intent's code. DubbingDetailObserver calls back
 * into getVideoDuration, formatTime and setUpVideoView, and the share listener calls
 * showShareDialog. Rotation callbacks and the video view's event handler keep isLandscape, the
 * layout and the receiver group's flags in step. onPause and onResume share userPause and
 * stoppedInPause to decide whether to resume, replay or leave playback alone.
 */
package com.zendabex.student.ai.view.ui.homework

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.receiver.ReceiverGroup
import com.kk.taurus.playerbase.render.IRender
import com.kk.taurus.playerbase.utils.TimeUtil
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_homework_dubbing_detail.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

class HomeworkDubbingDetailActivity : BaseActivity() {
    private var mReceiverGroup: ReceiverGroup? = null
    private var loading: LoadingDialog? = null
    /**
     * Also used by DubbingDetailObserver to parse the course configs.
     */
    val gson: Gson by KoinJavaComponent.inject<Gson>(Gson::class.java)
    /**
     * Only reads the video length; it is released in its prepared callback, or in onDestroy if
     * preparation never finished.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Changed only in onConfigurationChanged, so it follows the actual rotation, not the requested
     * one.
     */
    private var isLandscape = false
    private var userPause = false
    /** Set when onPause stopped a video that was still preparing, so onResume requests it again. */
    private var stoppedInPause = false
    /**
     * Read once from the "code" extra; when it is null, onCreate requests nothing and sharing does
     * nothing.
     */
    internal val code: String? by lazy {
        intent?.getStringExtra("code")
    }

    override fun getContentView() = R.layout.activity_homework_dubbing_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val viewModel = getViewModel<HomeworkDubbingDetailViewModel>()
        viewModel.toastLiveData.observe(this@HomeworkDubbingDetailActivity, Observer {
            toast(it)
        })
        // A show request while the dialog is already showing is ignored, so repeated requests do
        // not stack dialogs.
        viewModel.loadingChange.showDialog.observe(this@HomeworkDubbingDetailActivity, Observer {
            if (loading == null) loading = LoadingDialog()
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })

        viewModel.loadingChange.dismissDialog.observe(
            this@HomeworkDubbingDetailActivity,
            Observer {
                loading?.dismiss()
                // Dropping the reference makes the next show request create a fresh dialog.
                loading = null
            })

        // The observer is registered before the request is made, so the response reaches it.
        viewModel.dubbingDetail.observe(this@HomeworkDubbingDetailActivity, DubbingDetailObserver(this))
        code?.let {
            viewModel.getDubbingDetail(it)
        }
    }

    internal fun showShareDialog(umWeb: UMWeb) {
        // Lists only platforms installed on the device; the QQ check adds two entries (QQ and
        // QZONE), and each WEIXIN check adds one.
        val images = ArrayList<SHARE_MEDIA>()
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            images.add(SHARE_MEDIA.QQ)
            images.add(SHARE_MEDIA.QZONE)
        }

        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            images.add(SHARE_MEDIA.WEIXIN)
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            images.add(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        // With nothing installed, a toast replaces the share panel.
        if (images.size == 0) {
            AppToast.makeText(this, getString(R.string.no_share_platform))
        } else {
            ShareAction(this).setDisplayList(*images.toTypedArray())
                .withMedia(umWeb)
                .setCallback(object : UMShareListener {
                    override fun onResult(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_success))
                        // Only a successful share is reported; cancel and error just show a toast.
                        ShareReportHelper.action(this@HomeworkDubbingDetailActivity)
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_cancel))
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        toast(getString(R.string.share_error))
                    }

                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                })
                .open()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands results on to the share SDK so a share that went through another app can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Prepares asynchronously only to read the duration; a result of -1 leaves timeView at 00:00.
     */
    internal fun getVideoDuration(videoUrl: String) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        mediaPlayer?.setDataSource(videoUrl)
        mediaPlayer?.setOnPreparedListener {
            val duration = it.duration
            if (duration != -1) {
                val duration = TimeUtil.getTimeFormat1(duration)
                timeView.text = duration
            }
            // Released as soon as the length is read, and the field is cleared so onDestroy does
            // not release it twice.
            it.release()
            mediaPlayer = null
        }
        mediaPlayer?.prepareAsync()
    }

    /**
     * Drops the seconds: text in the pattern yyyy/MM/dd HH:mm:ss comes back as yyyy/MM/dd HH:mm in
     * the default locale.
     */
    internal fun formatTime(time: String): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

        return runCatching {
            SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(format.parse(time))
        }.onFailure {
            // On a parse failure this returns from formatTime with the text cut before its last
            // colon, or the whole text when it has none, so getOrElse is not reached then.
            return time.substringBeforeLast(":")

        }.getOrElse {
            time
        }

    }

    /**
     * Each call builds a new lite receiver group with the top controller off, since the screen
     * starts in portrait; updateVideo flips that flag on rotation.
     */
    internal fun setUpVideoView(videoUrl: String) {
        val dataSource = DataSource(videoUrl)
        mReceiverGroup = ReceiverGroupManager.getLiteReceiverGroup(this)
        mReceiverGroup!!.groupValue.putBoolean("controller_top_enable", false)
        videoView.setReceiverGroup(mReceiverGroup)
        videoView.setEventHandler(onVideoViewEventHandler)
        videoView.setDataSource(dataSource)
        videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
        videoView.start()
    }


    /**
     * Reacts to controller events: -111 stops the video view, -104 requests the other orientation,
     * and -100 goes back to portrait or closes the screen.
     */
    private val onVideoViewEventHandler = object : OnVideoViewEventHandler() {
        override fun onAssistHandle(assist: BaseVideoView, eventCode: Int, bundle: Bundle?) {
            super.onAssistHandle(assist, eventCode, bundle)
            when (eventCode) {
                -111 -> {
                    findViewById<BaseVideoView>(R.id.videoView).stop()
                }

                -104 -> {
                    // Only requests the change; isLandscape and the layout are updated later in
                    // onConfigurationChanged.
                    requestedOrientation = if (isLandscape)
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                -100 -> {
                    // In landscape this returns to portrait instead of finishing, the same rule
                    // onBackPressed follows.
                    if (this@HomeworkDubbingDetailActivity.isLandscape) {
                        this@HomeworkDubbingDetailActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        this@HomeworkDubbingDetailActivity.finish()
                    }
                }
                InterEvent.CODE_REQUEST_PAUSE -> {
                    // Marks a pause made by the user so onResume does not restart playback;
                    // onPause resets it only while the video plays.
                    userPause = true
                }
            }
        }

        // Retries only while this activity is the top one, so a retry does not restart playback
        // behind another screen.
        override fun requestRetry(videoView: BaseVideoView, bundle: Bundle?) {
            if (AppManager.getTopActivity() == null || AppManager.getTopActivity() !is HomeworkDubbingDetailActivity)
                return
            super.requestRetry(videoView, bundle)
        }
    }

    /**
     * In landscape the video fills the parent and the share button, toolbar and info view are
     * hidden. In portrait, a width and height of 0 let the constraints and ratio "H,16:9" size it,
     * so a view 360 wide gets a height of 202.5.
     */
    private fun updateVideo(isLandscape: Boolean) {
        val layoutParams = videoView.layoutParams as ConstraintLayout.LayoutParams
        if (isLandscape) {
            mReceiverGroup?.groupValue?.putBoolean("controller_top_enable", true)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            btnShare.visibility = View.GONE
            toolBar.visibility = View.GONE
            infoView.visibility = View.GONE
        } else {
            mReceiverGroup?.groupValue?.putBoolean("controller_top_enable", false)
            layoutParams.width = 0
            layoutParams.height = 0
            layoutParams.dimensionRatio = "H,16:9"
            toolBar.visibility = View.VISIBLE
            btnShare.visibility = View.VISIBLE
            infoView.visibility = View.VISIBLE
        }
        // Assigning the params back makes the view lay out again with the new size.
        videoView.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape is treated as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true
            updateVideo(true)
        } else {
            isLandscape = false
            updateVideo(false)
        }
        // Receivers read this flag from the group value to match the current rotation.
        mReceiverGroup?.groupValue?.putBoolean("isLandscape", isLandscape)
    }

    override fun onBackPressed() {
        if (isLandscape) {
            // In landscape, back only rotates to portrait, and a second back closes the screen.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // A completed video is skipped here and in onResume, leaving the player untouched.
        if (findViewById<BaseVideoView>(R.id.videoView).state == IPlayer.STATE_PLAYBACK_COMPLETE)
            return
        // Cleared only while the video plays, so a pause the user made stays after returning.
        if (findViewById<BaseVideoView>(R.id.videoView).isPlaying)
            userPause = false
        // A player that is not yet playing is stopped rather than paused; one still being
        // prepared (STATE_INITIALIZED) is requested again on resume.
        if (findViewById<BaseVideoView>(R.id.videoView).isInPlaybackState)
            // A player in playback state is paused so it keeps its position for resume().
            findViewById<BaseVideoView>(R.id.videoView).pause()
        else {
            stoppedInPause = findViewById<BaseVideoView>(R.id.videoView).state == IPlayer.STATE_INITIALIZED
            findViewById<BaseVideoView>(R.id.videoView).stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<BaseVideoView>(R.id.videoView).state == IPlayer.STATE_PLAYBACK_COMPLETE)
            return
        // Resumes only a paused player that the user did not pause; otherwise a video stopped
        // while preparing is started again.
        if (findViewById<BaseVideoView>(R.id.videoView).isInPlaybackState && !userPause)
            findViewById<BaseVideoView>(R.id.videoView).resume()
        else if (stoppedInPause) {
            stoppedInPause = false
            // Starts the stopped video again from position 0.
            findViewById<BaseVideoView>(R.id.videoView).rePlay(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the video view, and releases a MediaPlayer whose preparation had not yet finished.
        findViewById<BaseVideoView>(R.id.videoView).stopPlayback()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
