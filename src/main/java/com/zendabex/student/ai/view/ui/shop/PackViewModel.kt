/*
 * Loads the player's backpack from the shop repository and fills in each item's name, image and
 * type from a local pack JSON file, then publishes the list through items. It also looks up a pack
 * item's shop entry in a local shop JSON file, and sends buy and equip requests. After a
 * successful buy or equip, loadData(false) reloads the list without a loading dialog. Request
 * errors are posted to toastLiveData as messages.
 */
package com.zendabex.student.ai.view.ui.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.ShopItem
import com.zendabex.student.ai.model.req.BuyShopItemReq
import com.zendabex.student.ai.model.req.EquipPackItemReq
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.ShopRepository
import com.zendabex.student.ai.utils.UserCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

/**
 * 背包 ViewModel
 */
class PackViewModel(
    private val shopRepository: ShopRepository
) : BaseViewModel() {

    /**
     * Holds the merged pack list. It becomes an empty list when the local pack file is missing or
     * the server returns no items. It is left unchanged when the request fails.
     */
    val items = MutableLiveData<List<PackItem>>()

    /**
     * Carries error messages from failed requests so the view can show them as toasts.
     */
    val toastLiveData = MutableLiveData<String>()

    // 本地 JSON 映射的缓存
    private var shopMapObj: JSONObject? = null
    private var packMapObj: JSONObject? = null

    /**
     * Returns shopMapObj if it is set. Otherwise it parses the shop JSON file on the IO dispatcher
     * and returns null when the file is absent or cannot be read or parsed.
     */
    private suspend fun getShopMapObj(): JSONObject? {
        if (shopMapObj != null) return shopMapObj
        return withContext(Dispatchers.IO) {
            try {
                val file = File(FileUtils.getJsonRootPath(), FileUtils.SHOP_FILENAME)
                if (file.exists()) JSONObject(file.readText()) else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Works like getShopMapObj, but reads the pack file, whose keys are item ids used by loadData.
     */
    private suspend fun getPackMapObj(): JSONObject? {
        if (packMapObj != null) return packMapObj
        return withContext(Dispatchers.IO) {
            try {
                val file = File(FileUtils.getJsonRootPath(), FileUtils.PACK_FILENAME)
                if (file.exists()) JSONObject(file.readText()) else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 获取 ShopItem
     */
    fun getShopItem(packItem: PackItem, onResult: (ShopItem?) -> Unit) {
        viewModelScope.launch {
            val shopMap = getShopMapObj()
            if (shopMap == null) {
                onResult(null)
                return@launch
            }
            
            // Checks each shop entry and stops at the first whose "item" equals packItem.itemId.
            // For example, key "s1" holding item "a7" matches an itemId of "a7" and gives shopId
            // "s1". With no match, the callback gets null.
            val it = shopMap.keys()
            var shopItem: ShopItem? = null
            while (it.hasNext()) {
                val shopId = it.next()
                val obj = shopMap.optJSONObject(shopId) ?: continue
                if (packItem.itemId == obj.optString("item")) {
                    shopItem = ShopItem(
                        shopId = shopId,
                        price = obj.optInt("price"),
                        expire = obj.optInt("expire"),
                        sort = obj.optInt("sort"),
                        tag = obj.optString("tag"),
                        item = packItem
                    )
                    break
                }
            }
            onResult(shopItem)
        }
    }

    /**
     * 加载数据
     */
    fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) {
                loadingChange.showDialog.postValue("")
            }

            val packMap = getPackMapObj()
            // Without the local pack map the server list is never requested. The dialog is closed
            // and an empty list is posted.
            if (packMap == null) {
                if (showLoading) {
                    loadingChange.dismissDialog.postValue(true)
                }
                items.postValue(emptyList())
                return@launch
            }

            runCatching { shopRepository.getPackList() }
                .onSuccess { response ->
                    if (showLoading) {
                        loadingChange.dismissDialog.postValue(true)
                    }
                    val list = response.result?.item
                    if (list.isNullOrEmpty()) {
                        items.postValue(emptyList())
                        return@onSuccess
                    }

                    // The copied list holds the same PackItem objects, so the names, images and
                    // types are written onto the server's instances. Items with no key in the pack
                    // map keep their original values.
                    val resultList = list.toMutableList()
                    resultList.forEach {
                        val obj = packMap.optJSONObject(it.itemId)
                        if (obj != null) {
                            it.name = obj.optString("name")
                            it.image = obj.optString("img")
                            it.type = obj.optString("type")
                        }
                    }
                    items.postValue(resultList)
                }
                .onFailure { 
                    if (showLoading) {
                        loadingChange.dismissDialog.postValue(true)
                    }
                    // A toast is posted only when the handler returns a non-null error message.
                    ExceptionHandler.handleException(it).error?.let {
                        toastLiveData.postValue(it)
                    }
                }
        }
    }

    /**
     * 购买物品
     */
    fun buyItem(buyShopItemReq: BuyShopItemReq, onSuccess: (PackItem) -> Unit) {
        request(
            { shopRepository.buyItem(buyShopItemReq) },
            {
                onSuccess(it)
                // 购买成功后刷新背包
                loadData(false)
                // Runs after the caller's callback and the silent reload. The cached coin balance
                // drops by the request price, or by 0 when the price is null, and a true value is
                // posted on "refresh_coin" for coin displays.
                UserCacheUtil.starCoin -= buyShopItemReq.price ?: 0
                LiveEventBus.get<Boolean>("refresh_coin").post(true)
            },
            { it.error?.let { error -> toastLiveData.postValue(error) } },
            true
        )
    }
    
    /**
     * 装备物品
     */
    fun equipPackItem(equipPackItemReq: EquipPackItemReq, onSuccess: () -> Unit) {
        // On success the caller's callback runs first, then the pack list is reloaded from the
        // server without a loading dialog.
        request(
         { shopRepository.equipPackItem(equipPackItemReq) },
         { 
             onSuccess()
             loadData(false)
         },
         { it.error?.let { error -> toastLiveData.postValue(error) } },
         true
     )
 }
}
