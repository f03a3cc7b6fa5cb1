/*
 * Gives the player a course video address fetched when it is needed. When the player hands over a
 * source, a coroutine in the lifecycle owner's scope asks the repository for the course video, or
 * for the mid-course one when isMid is true. It then passes back either a DataSource made from the
 * returned url or an error bundle built by ExceptionHandler, using the base provider's callbacks.
 */
package com.zendabex.student.ai.videoprovider

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.VideoProviderRepository
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.provider.BaseDataProvider
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 课程相关的视频数据提供者
 */
class CourseVideoProvider(private val lifecycleOwner: LifecycleOwner, private val courseId: String, private val isMid:Boolean = false) : BaseDataProvider() {

    /**
     * Resolved lazily from Koin on first use inside handleSourceData.
     */
    private val repository: VideoProviderRepository by KoinJavaComponent.inject(VideoProviderRepository::class.java)

    /**
     * The incoming sourceData is not read; the url comes only from the repository.
     */
    override fun handleSourceData(sourceData: DataSource) {
        // 启动协程
        lifecycleOwner.lifecycleScope.launch {
            // 同步请求课程视频
            val requestResult = runCatching {
                if(isMid)
                    repository.getMidCourseVideo(courseId)
                else
                    repository.getCourseVideo(courseId)
            }
            // 如果请求成功
            if (requestResult.isSuccess) {
                // 获取视频url
                val videoUrl = requestResult.getOrNull()?.result?.url
                // 如果视频url不为空
                if (videoUrl != null) {
                    // 处理媒体数据成功
                    onProviderMediaDataSuccess(
                        DataSource(
                            videoUrl
                        )
                    )
                    return@launch
                }
            }
            // 如果请求失败
            requestResult.exceptionOrNull()?.let {
                // 处理异常
                val bundle = Bundle()
                // The handled code goes under INT_ARG1 and its text under STRING_DATA for the
                // error listener.
                val message = ExceptionHandler.handleException(it)
                bundle.putInt(EventKey.INT_ARG1, message.code)
                bundle.putString(EventKey.STRING_DATA, message.error)
                // 处理媒体数据错误
                onProviderMediaDataError(bundle)
            }
        }
    }

    /**
     * Does nothing; a running request ends only with the lifecycle owner's scope.
     */
    override fun cancel() {
    }

    override fun destroy() {
    }
}
