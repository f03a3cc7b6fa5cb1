/*
 * Drives a homework dubbing screen: it tracks which topics are finished, fetches the sentence
 * video for each topic and builds one dubbed video for the lesson. Topic ids passed to setFinish
 * are collected until their count equals totalQuestionCount, which flips isAllFinished. Sentence
 * videos are either checked on disk in a bunch directory or fetched from VideoProviderRepository,
 * with all requests started at once. makeVideo runs FFmpeg per dubbing item (transcode the audio,
 * extract the video, mix them), then joins the mixed clips through an inputs.txt list. Loading
 * dialogs are shown and dismissed through loadingChange around each long step.
 */
package com.zendabex.student.ai.view.ui.homework

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.coder.ffmpeg.utils.FFmpegUtils
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.HomeworkDubbingItem
import com.zendabex.student.ai.model.LocalSentenceVideo
import com.zendabex.student.ai.model.VideoResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.repository.HomeworkRepository
import com.zendabex.student.ai.repository.VideoProviderRepository
import com.zendabex.student.ai.utils.UserCacheUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class HomeworkDubbingViewModel(
    private val homeworkRepository: HomeworkRepository
) : BaseHomeworkViewModel() {
    /**
     * Resolved through Koin when first used, not passed in through the constructor like
     * homeworkRepository.
     */
    internal val videoProviderRepository: VideoProviderRepository by KoinJavaComponent.inject(VideoProviderRepository::class.java)

    /**
     * Holds each finished topic id once, so reporting the same topic again does not raise the
     * count.
     */
    private val topicIdList = mutableListOf<String>()
    /**
     * Starts false; this class only ever posts true to it.
     */
    val isAllFinished = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Posted by getLocalVideoBunch only when every remote topic has a matching local file.
     */
    private val dubbingVideoResources = MutableLiveData<ArrayList<LocalSentenceVideo>>()
    /**
     * Set by the caller; checkIsFinish needs an exact match with the number of distinct finished
     * topics.
     */
    var totalQuestionCount = 0

    fun setFinish(topicId: String) {
        if (!topicIdList.contains(topicId)) {
            topicIdList.add(topicId)
        }
        checkIsFinish()
    }

    fun checkIsFinish() {
        // Example: with totalQuestionCount 3, the calls setFinish("a"), setFinish("b"),
        // setFinish("a") and setFinish("c") leave the size at 3 and post true. With a count of 0
        // and no topics, a call posts true at once.
        if (topicIdList.size == totalQuestionCount)
            isAllFinished.postValue(true)
    }

    fun requestVideoUrl(
        topicId: String,
        onSuccess: (String) -> Unit
    ) {
        // onSuccess runs only when both the response value and its url are non-null; errors are
        // ignored.
        request({
            videoProviderRepository.getSentenceVideo(courseId, topicId)
        }, success = {
            it?.url?.run {
                onSuccess(this)
            }
        }, error = {})
    }

    /**
     * 检查本地是否已经存在完整的视频资源
     */
    fun checkLocalVideoBunch(
        remoteList: List<ReadingBean>,
        bunchDir: File,
        onResult: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // On failure, neither the dismiss nor onResult runs, so the check dialog stays up.
            runCatching {
                loadingChange.showDialog.postValue("正在检查资源...")
                // Listing and matching files is disk work, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    getLocalVideoBunch(remoteList, bunchDir)
                }
            }.onSuccess {
                loadingChange.dismissDialog.postValue(true)
                onResult(it)
            }
        }
    }

    fun getVideoBunchUrl(
        remoteList: List<ReadingBean>,
        onSuccess: (extensionData: ArrayList<Pair<String, String>>) -> Unit
    ) {
        viewModelScope.launch {
            loadingChange.showDialog.postValue("正在获取配音资源...")
            val requestList = ArrayList<Pair<String, Deferred<BaseDataResponse<VideoResp>>>>()

            // Every request starts before any is awaited, so the network calls overlap.
            remoteList.forEach { data ->
                val async = async { videoProviderRepository.getSentenceVideo(courseId, data.topicId) }
                requestList.add(data.topicId to async)
            }

            val resultList = ArrayList<Pair<String, String>>()
            // Awaiting in list order keeps resultList in the same order as remoteList.
            requestList.forEach {
                runCatching {
                    it.second.await()
                }.onSuccess { result ->
                    resultList.add(it.first to (result.result?.url ?: ""))
                }.onFailure {
                    // A failed request is left out of the result, but the remaining ones are still
                    // awaited and onSuccess still runs.
                    loadingChange.dismissDialog.postValue(true)
                }
            }

            // On the all-success path the dialog is not dismissed here; the caller has to close
            // it.
            onSuccess(resultList)
        }
    }

    fun makeVideo(
        dubbingItems: List<HomeworkDubbingItem>,
        onSuccess: (path: String) -> Unit,
        onError: () -> Unit = {}
    ) {
        viewModelScope.launch {
            loadingChange.showDialog.postValue("正在合成视频...")
            //最终输出路径
            val rootUserDirectory = FileUtils.getHomeworkUserDubbingRootPath(
                UserCacheUtil.userId,
                courseId,
                lessonId
            )

            val concatVideoFileList = arrayListOf<String>()
            for (dubbingItem in dubbingItems) {
                // Items with no recording, or whose file is gone, add no clip to the joined video.
                if (TextUtils.isEmpty(dubbingItem.audioPath))
                    continue
                if (!FileUtils.exists(dubbingItem.audioPath))
                    continue
                withContext(Dispatchers.IO) {
                    //生成aac格式音频路径
                    val audioFile = dubbingItem.audioPath!!.replace(".wav", ".aac")
                    //音频转码
                    val transformAudio =
                        FFmpegUtils.transformAudio(dubbingItem.audioPath!!, audioFile)
                    // The aac path comes from the wav path, e.g. "/d/1.wav" gives "/d/1.aac", and
                    // the mix step below reads it.
                    FFmpegCommand.runCmd(transformAudio, object : CommonCallBack() {
                        override fun onComplete() {
                            //配音音频转码aac成功
                        }

                        override fun onError(i: Int, s: String?) {
                            loadingChange.dismissDialog.postValue(true)
                            onError()
                            Timber.tag("FFmpegCommand")
                                .e("合成aac失败，topicId: ${dubbingItem.sentence.topicId}，code: $i, msg: $s")
                        }
                    })

                    //提取视频路径
                    val extractVideoFile =
                        "${FileUtils.getDubbingRootPath()}${File.separator}${courseId}${File.separator}${lessonId}${File.separator}${dubbingItem.sentence.topicId}.mp4"
                    //生成视频路径
                    val videoFile =
                        "${FileUtils.getDubbingRootPath()}${File.separator}temp.mp4"
                    //提取视频
                    val extractVideo =
                        FFmpegUtils.extractVideo(extractVideoFile, videoFile)
                    // All items extract into the same temp.mp4, so each item overwrites the
                    // previous one's extracted video.
                    FFmpegCommand.runCmd(extractVideo, object : CommonCallBack() {
                        override fun onComplete() {}
                        override fun onError(i: Int, s: String?) {
                            loadingChange.dismissDialog.postValue(true)
                            onError()
                            Timber.tag("FFmpegCommand")
                                .e("抽取视频失败，topicId: ${dubbingItem.sentence.topicId}，code: $i, msg: $s")
                        }
                    })

                    // The mixed clip sits next to the recording, e.g. "/d/1.wav" gives "/d/1.mp4".
                    val mp4File = dubbingItem.audioPath!!.replace(".wav", ".mp4")
                    //音频和视频合成
                    val mixAudioVideo =
                        FFmpegUtils.mixAudioVideo(videoFile, audioFile, mp4File)
                    FFmpegCommand.runCmd(mixAudioVideo, object : CommonCallBack() {
                        override fun onComplete() {
                            // Only clips whose mix completed go into the join list; an item whose
                            // command fails is dropped.
                            concatVideoFileList.add(mp4File)
                        }

                        override fun onError(i: Int, s: String?) {
                            loadingChange.dismissDialog.postValue(true)
                            onError()
                            Timber.tag("FFmpegCommand")
                                .e("音频视频合成失败，topicId: ${dubbingItem.sentence.topicId}，code: $i, msg: $s")
                        }
                    })
                }
            }

            //全部合成完成后才拼接视频
            if (concatVideoFileList.isNotEmpty()) {
                // Writes the list in the concat demuxer's "file <path>" format that the command
                // below reads.
                val inputsFilePath =
                    createInputFile(rootUserDirectory, *concatVideoFileList.toTypedArray())
                //视频拼接指令
                val outputFilePath = "${rootUserDirectory}${File.separator}dubbing_${courseId}_${lessonId}.mp4"
                // -safe 0 lets the list hold absolute paths. -codec copy joins the clips without
                // re-encoding, so they need matching streams.
                val cmdLine =
                    String.format("ffmpeg -y -f concat -safe 0 -i %s -codec copy %s", inputsFilePath, outputFilePath)
                // The command is split on single spaces, so neither path may contain a space.
                FFmpegCommand.runCmd(cmdLine.split(" ").toTypedArray(), object : CommonCallBack() {
                    override fun onComplete() {
                        loadingChange.dismissDialog.postValue(true)
                        onSuccess(outputFilePath)
                    }

                    override fun onError(i: Int, s: String?) {
                        loadingChange.dismissDialog.postValue(true)
                        onError()
                        Timber.tag("FFmpegCommand").e("视频拼接失败，code: $i, msg: $s")
                    }
                })
            } else {
                // Nothing to join, for example when no item had a recording, is reported as an
                // error.
                loadingChange.dismissDialog.postValue(true)
                onError()
            }
        }
    }

    /**
     * 创建文件
     * @param parent 文件父目录
     * @param filePaths 写入文件内容
     * @return 文件路径
     */
    private fun createInputFile(parent: String, vararg filePaths: String): String? {
        // Stays null if writing fails, and that null is returned.
        var filePath: String? = null
        val file = File(parent, "inputs.txt")
        var content = ""
        for (path in filePaths) {
            // trimIndent drops the blank first and last lines, so each path adds "file <path>\n".
            // Two paths give "file /a.mp4\nfile /b.mp4\n".
            content += """
                file $path
                
                """.trimIndent()
        }
        if (!file.exists()) {
            try {
                file.createNewFile()
                // "rwd" mode writes the content to storage before returning; the file is new, so
                // the seek goes to position 0.
                val accessFile = RandomAccessFile(file, "rwd")
                accessFile.seek(file.length())
                accessFile.write(content.toByteArray(Charsets.UTF_8))
                accessFile.close()
                filePath = file.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            // An old list is removed and the call repeats, so the file always holds only this
            // run's paths.
            file.delete()
            filePath = createInputFile(parent, *filePaths)
        }
        return filePath
    }

    private fun getLocalVideoBunch(
        remoteList: List<ReadingBean>,
        bunchDir: File
    ): Boolean {
        // Null when bunchDir is missing or not a directory, which counts as not complete.
        val localVideoFiles = bunchDir.listFiles { dir, name ->
            val file = File(dir, name)
            file.isFile && name.endsWith(".mp4")
        } ?: return false
        val validVideoList = ArrayList<LocalSentenceVideo>()
        // There must be at least as many mp4 files as topics; extra files are allowed.
        if (localVideoFiles.size >= remoteList.size) {
            remoteList.forEach { bean ->
                localVideoFiles.forEach { file ->
                    if (file.nameWithoutExtension == bean.topicId) {
                        validVideoList.add(LocalSentenceVideo(bean.topicId, file.absolutePath))
                    }
                }
            }
            if (validVideoList.size == remoteList.size) {
                dubbingVideoResources.postValue(validVideoList)
                return true
            }
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Stops running FFmpeg commands once the ViewModel is gone, since their callbacks refer
        // back to it.
        FFmpegCommand.cancel()
    }
}
