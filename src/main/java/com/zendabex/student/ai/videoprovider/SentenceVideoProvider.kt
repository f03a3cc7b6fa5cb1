/*
 * Loads the video URL for one course topic's sentence video and reports it to the playerbase
 * provider callbacks. The repository call runs as a coroutine in the owner's lifecycleScope and
 * ends with that lifecycle. Any thrown error is turned by ExceptionHandler into a code and a
 * message, which are sent to the player in a Bundle.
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

class SentenceVideoProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val courseId: String,
    private val topicId: String,
) : BaseDataProvider() {

    private val repository by KoinJavaComponent.inject(VideoProviderRepository::class.java)

    /**
     * The sourceData passed in is not read; only courseId and topicId decide the request.
     */
    override fun handleSourceData(sourceData: DataSource) {
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                repository.getSentenceVideo(courseId, topicId)
            }.onSuccess {
                // A missing result or url produces no callback at all, whether success or error.
                it.result?.url?.let { url ->
                    val dataSource = DataSource(url)
                    onProviderMediaDataSuccess(dataSource)
                }
            }.onFailure {
                val message = ExceptionHandler.handleException(it)
                val bundle = Bundle()
                // The mapped code goes under INT_ARG1 and the error text under STRING_DATA.
                bundle.putInt(EventKey.INT_ARG1, message.code)
                bundle.putString(EventKey.STRING_DATA, message.error)
                onProviderMediaDataError(bundle)
            }
        }
    }

    override fun destroy() {
    }

    /**
     * Does nothing; the request is not stopped here but by the lifecycle scope.
     */
    override fun cancel() {
    }
}
