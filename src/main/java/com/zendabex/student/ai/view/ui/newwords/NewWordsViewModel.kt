/*
 * Holds the word-book screen's state and sends its two network calls through the shared request
 * helper, which takes a call block, a success block, an error block and a loading flag. Results
 * reach the screen only through LiveData posts and callbacks, so the UI observes toastLiveData and
 * newWordsRespData rather than getting return values.
 */
package com.zendabex.student.ai.view.ui.newwords

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.NewWord
import com.zendabex.student.ai.model.NewWordResp
import com.zendabex.student.ai.model.req.RemoveNewWordsReq
import com.zendabex.student.ai.repository.NewWordsRepository
import com.zendabex.student.ai.utils.UserCacheUtil

class NewWordsViewModel constructor(
    private val newWordsRepository: NewWordsRepository
) : BaseViewModel() {

    /**
     * Only non-empty server error messages are posted here, so observers never get blank text.
     */
    val toastLiveData = MutableLiveData<String>()

    /**
     * Starts from the filter saved in UserCacheUtil when the ViewModel is created; this class
     * never writes changes back to that cache.
     */
    val filterType = MutableLiveData<String>().apply {
        value = UserCacheUtil.glossaryFilterType
    }

    val newWordsRespData = MutableLiveData<List<NewWordResp>>()

    var newWords: MutableList<NewWord> = ArrayList()

    /**
     * 获取生词本
     */
    fun getNewWords(showLoading: Boolean) {
        request({
            newWordsRepository.getNewWords()
        }, {
            // A null response or null word list posts nothing, so observers keep the previous
            // list.
            it?.wordList?.let { newWordsRespData.postValue(it) }
        }, {
            if (!TextUtils.isEmpty(it.error)) {
                toastLiveData.postValue(it.error!!)
            }
        }, showLoading)
    }

    /**
     * 从生词本中移除单词
     */
    fun removeWords(wordIds: ArrayList<String>, onSuccess: (() -> Unit)) {
        val req = RemoveNewWordsReq(wordIds)
        request({
            newWordsRepository.removeNewWord(req)
        }, {
            // The response body is ignored; success is signalled only through the callback, so
            // refreshing the list is up to the caller.
            onSuccess()
        }, {
            if (!TextUtils.isEmpty(it.error)) {
                toastLiveData.postValue(it.error!!)
            }
        }, true)
    }

}
