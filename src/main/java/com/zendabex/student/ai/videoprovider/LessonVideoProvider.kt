/*
 * Resolves the playable url for one lesson of a course. Each handleSourceData call starts a
 * coroutine in the lifecycle owner's scope that requests the lesson video by courseId and
 * lessonId. On a non-null url it reports a new DataSource; on a thrown exception it converts the
 * error through ExceptionHandler and reports it as a Bundle.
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

class LessonVideoProvider(private val lifecycleOwner: LifecycleOwner, private val courseId: String, private val lessonId: String) : BaseDataProvider() {

    /**
     * Injected lazily, so Koin is first asked for the repository when a request runs.
     */
    private val repository: VideoProviderRepository by KoinJavaComponent.inject(VideoProviderRepository::class.java)

    override fun handleSourceData(sourceData: DataSource) {
        // 启动协程
        lifecycleOwner.lifecycleScope.launch {
            // 同步请求课时视频
            val requestResult = runCatching { repository.getLessonVideo(courseId, lessonId) }
            // 如果请求结果成功
            if (requestResult.isSuccess) {
                // 获取视频url
                val videoUrl = requestResult.getOrNull()?.result?.url
                // 如果视频url不为null
                if (videoUrl != null) {
                    // 处理媒体数据成功
                    onProviderMediaDataSuccess(
                        DataSource(
                            videoUrl
                        )
                    )
                    // Leaves the coroutine so the error branch below is skipped.
                    return@launch
                }
            }
            // 如果请求结果失败
            requestResult.exceptionOrNull()?.let {
                // 创建Bundle
                val bundle = Bundle()
                // 处理异常
                val message = ExceptionHandler.handleException(it)
                // 设置错误参数
                bundle.putInt(EventKey.INT_ARG1, message.code)
                bundle.putString(EventKey.STRING_DATA, message.error)
                // 处理媒体数据错误
                onProviderMediaDataError(bundle)
            }
        }
    }

    /**
     * Empty, like destroy: neither stops the launched request.
     */
    override fun cancel() {
    }

    override fun destroy() {
    }
}
