/*
 * Wraps the shop and pack endpoints of ApiService as suspend functions, each running its call
 * inside withContext(Dispatchers.IO) so callers can await it from the main thread. Request objects
 * are turned into bodies inside that IO context, just before the call.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.BuyShopItemReq
import com.zendabex.student.ai.model.req.EquipPackItemReq
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopRepository(private val apiService: ApiService) : Repository {

    suspend fun getShopList() = withContext(Dispatchers.IO) {
        apiService.getShopList()
    }

    suspend fun getPackList() = withContext(Dispatchers.IO) {
        apiService.getPackList()
    }

    /**
     * The server's reply is returned unchanged, with the bought item typed as a PackItem.
     */
    suspend fun buyItem(buyShopItemReq: BuyShopItemReq): BaseDataResponse<PackItem> {
        return withContext(Dispatchers.IO) {
            val body = buyShopItemReq.toRequestBody()
            apiService.buyShopItem(body)
        }
    }

    suspend fun equipPackItem(equipPackItemReq: EquipPackItemReq): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            val body = equipPackItemReq.toRequestBody()
            apiService.equipPackItem(body)
        }
    }

}
