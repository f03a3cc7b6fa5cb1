/*
 * Fetches the video URL for one course page when the player asks for source data, and passes it to
 * the playerbase provider callbacks. The repository call runs as a coroutine in the owner's
 * lifecycleScope, so the request is cancelled along with that lifecycle. Failures are mapped by
 * ExceptionHandler into a code and an error text, which are packed into a Bundle for the error
 * callback.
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

class PageVideoProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val courseId: String,
    private val page: String,
) : BaseDataProvider() {

    private val repository by KoinJavaComponent.inject(VideoProviderRepository::class.java)

    /**
     * The incoming sourceData is ignored; the URL comes only from courseId and page.
     */
    override fun handleSourceData(sourceData: DataSource) {
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                repository.getPageVideo(courseId, page)
            }.onSuccess {
                // If the result or its url is null, neither the success callback nor the error
                // callback is called.
                it.result?.url?.let { url ->
                    val dataSource = DataSource(url)
                    onProviderMediaDataSuccess(dataSource)
                }
            }.onFailure {
                val message = ExceptionHandler.handleException(it)
                val bundle = Bundle()
                // INT_ARG1 carries the mapped code and STRING_DATA carries the error text.
                bundle.putInt(EventKey.INT_ARG1, message.code)
                bundle.putString(EventKey.STRING_DATA, message.error)
                onProviderMediaDataError(bundle)
            }
        }
    }

    /**
     * Nothing is released here; a running request stops only when the owner's lifecycleScope is
     * cancelled.
     */
    override fun destroy() {
    }

    override fun cancel() {
    }
}
