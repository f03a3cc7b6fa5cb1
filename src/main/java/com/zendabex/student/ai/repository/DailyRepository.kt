/*
 * Runs the daily-content API calls on Dispatchers.IO, returning each response wrapper unchanged.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.DailyResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyRepository(private val apiService: ApiService) : Repository {
    /**
     * skip goes to the API unchanged, with no range check here.
     */
    suspend fun getDailyList(skip: Int): BaseDataResponse<DailyResp> = withContext(Dispatchers.IO) {
        apiService.getDailyList(skip)
    }

    /**
     * The nested string-keyed maps of Int come straight from the API.
     */
    suspend fun getDailyRange(): BaseDataResponse<Map<String, Map<String, Int>>> = withContext(Dispatchers.IO) {
        apiService.getDailyRange()
    }
}
