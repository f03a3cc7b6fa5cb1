/*
 * Reports and clears the app's on-disk cache for a settings screen through one LiveData string. On
 * creation it sums the sizes of six cache directories on the IO dispatcher and posts the total,
 * rounded to two decimals, with an "MB" suffix. Clearing empties the same six directories and the
 * homework cache, then posts "0.0MB" and runs the caller's callback.
 */
package com.zendabex.student.ai.view.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class SettingViewModel : BaseViewModel() {

    /**
     * Posted rather than set, so writers need not be on the main thread.
     */
    val cacheLiveData = MutableLiveData<String>()

    init {
        calculationCache()
    }

    //计算缓存大小
    private fun calculationCache() {
        viewModelScope.launch {
            // Size is rounded half-up to two places, so 12.3456 becomes "12.35MB".
            flow {
                emit(
                    FileUtils.getFileSize(
                        FileUtils.getImageRootPath(),
                        FileUtils.getPcmRootPath(),
                        FileUtils.getSpeechRootPath(),
                        FileUtils.getOnClassPcmRootPath(),
                        FileUtils.getCacheRootPath(),
                        FileUtils.getLrcRootPath()
                    )
                )
            }.map {
                "${BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}MB"
            }.flowOn(Dispatchers.IO)
                .collect {
                    cacheLiveData.postValue(it)
                }
        }
    }

    //清除缓存
    fun clearCache(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Any exception while deleting skips both the post and the callback, so the old size
            // stays shown.
            runCatching {
                withContext(Dispatchers.IO) {
                    FileUtils.removeAllFileInDir(FileUtils.getImageRootPath())
                    FileUtils.removeAllFileInDir(FileUtils.getPcmRootPath())
                    FileUtils.removeAllFileInDir(FileUtils.getSpeechRootPath())
                    FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath())
                    FileUtils.removeAllFileInDir(FileUtils.getCacheRootPath())
                    FileUtils.removeAllFileInDir(FileUtils.getLrcRootPath())
                    HomeworkCacheUtil.clearAll()
                    "0.0MB"
                }
            }.onSuccess {
                cacheLiveData.postValue(it)
                // postValue delivers later, so this callback may run before observers see "0.0MB".
                onSuccess.invoke()
            }
        }
    }
}
