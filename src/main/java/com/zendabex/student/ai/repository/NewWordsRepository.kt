/*
 * Wraps the new-word endpoints of ApiService on the IO dispatcher. Add and remove first turn their
 * request objects into a request body, while fetching needs no body; each returns the service's
 * BaseDataResponse as is.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.NewWordsResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.AddNewWordReq
import com.zendabex.student.ai.model.req.RemoveNewWordsReq
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 生词数据
 */
class NewWordsRepository(private val apiService: ApiService) : Repository {

    //获取生词数据
    suspend fun getNewWords(): BaseDataResponse<NewWordsResp> {
        return withContext(Dispatchers.IO) {
            apiService.getNewWords()
        }
    }

    // 添加生词
    suspend fun addNewWord(addNewWordReq: AddNewWordReq): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            // Building the body inside withContext keeps serialization on the IO dispatcher too.
            // Errors from it or from the call reach the caller uncaught.
            val body = addNewWordReq.toRequestBody()
            apiService.addNewWord(body)
        }
    }

    // 移除生词
    suspend fun removeNewWord(removeNewWordsReq: RemoveNewWordsReq): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            val body = removeNewWordsReq.toRequestBody()
            apiService.removeNewWord(body)
        }
    }
}
