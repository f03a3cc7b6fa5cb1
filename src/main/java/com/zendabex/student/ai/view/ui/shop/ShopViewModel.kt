/*
 * Feeds the shop screen through LiveData. loadData reads a shop config and a pack config from
 * local JSON files and joins them with the server's shop entries to build ShopItem values for
 * items. buyItem and equipPackItem pass their requests to ShopRepository through request. Failures
 * become messages on toastLiveData, and a successful purchase posts its price on
 * refreshCoinNumber.
 */
package com.zendabex.student.ai.view.ui.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.ShopItem
import com.zendabex.student.ai.model.req.BuyShopItemReq
import com.zendabex.student.ai.model.req.EquipPackItemReq
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.ShopRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class ShopViewModel(private val shopRepository: ShopRepository) : BaseViewModel() {

    val toastLiveData = MutableLiveData<String>()
    val items = MutableLiveData<List<ShopItem>>()
    val refreshCoinNumber = MutableLiveData<Int>()

    private var shopMapObj: JSONObject? = null
    private var packMapObj: JSONObject? = null

    /**
     * Returns shopMapObj when it is non-null. Otherwise it reads the shop config file on the IO
     * dispatcher. A missing file, or any exception while reading or parsing it, gives null instead
     * of throwing.
     */
    private suspend fun getShopMapObj(): JSONObject? {
        shopMapObj?.let { return it }
        return withContext(Dispatchers.IO) {
            try {
                val file = File(FileUtils.getJsonRootPath(), FileUtils.SHOP_FILENAME)
                if (file.exists()) {
                    JSONObject(file.readText())
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Works like getShopMapObj, but for the pack config. Its top-level keys are the item ids that
     * shop entries name in their "item" field.
     */
    private suspend fun getPackMapObj(): JSONObject? {
        packMapObj?.let { return it }
        return withContext(Dispatchers.IO) {
            try {
                val file = File(FileUtils.getJsonRootPath(), FileUtils.PACK_FILENAME)
                if (file.exists()) {
                    JSONObject(file.readText())
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    // Builds the shop list by joining the server's shop entries with the local shop and pack configs.
    fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) {
                loadingChange.showDialog.postValue("")
            }
            
            val localShopObj = getShopMapObj()
            val localPackObj = getPackMapObj()

            // Without both configs no entry can be resolved. The request is skipped, any dialog
            // that was shown is dismissed, and an empty list is posted.
            if (localShopObj == null || localPackObj == null) {
                if (showLoading) loadingChange.dismissDialog.postValue(true)
                items.postValue(emptyList())
                return@launch
            }

            runCatching {
                shopRepository.getShopList()
            }.onSuccess { resp ->
                if (showLoading) loadingChange.dismissDialog.postValue(true)
                // If the response has no result or no shop map, nothing is posted, so observers
                // keep the previous list. For example, server entry ("s1", 2) with shop config s1
                // {"item":"p7","price":50} and pack config p7 {"name":"Hat"} gives shopId s1,
                // price 50, state 2 and an item named "Hat". Missing numbers become 0 and missing
                // strings become "".
                resp.result?.shop?.let { shopData ->
                    val list = ArrayList<ShopItem>()
                    shopData.forEach { (id, number) ->
                        val shopConfig = localShopObj.optJSONObject(id)
                        // A server entry is dropped silently when its id is absent from the shop
                        // config, or when its item id is absent from the pack config.
                        if (shopConfig != null) {
                            val packItemId = shopConfig.optString("item")
                            val packConfig = localPackObj.optJSONObject(packItemId)
                            if (packConfig != null) {
                                val packItem = PackItem(
                                    itemId = packItemId,
                                    name = packConfig.optString("name"),
                                    image = packConfig.optString("img"),
                                    type = packConfig.optString("type")
                                )
                                list.add(
                                    ShopItem(
                                        shopId = id,
                                        price = shopConfig.optInt("price"),
                                        expire = shopConfig.optInt("expire"),
                                        sort = shopConfig.optInt("sort"),
                                        state = number.toInt(),
                                        tag = shopConfig.optString("tag"),
                                        item = packItem
                                    )
                                )
                            }
                        }
                    }
                    items.postValue(list)
                }
            }.onFailure { e ->
                if (showLoading) loadingChange.dismissDialog.postValue(true)
                // Only a non-null error text is shown. Otherwise the failure produces no message.
                ExceptionHandler.handleException(e).error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * On success, the request's price is posted so observers can update the coin count, and then
     * the returned PackItem goes to onSuccess. Error text, when present, goes to toastLiveData.
     */
    fun buyItem(buyShopItemReq: BuyShopItemReq, onSuccess: (PackItem) -> Unit) {
        request(
            block = { shopRepository.buyItem(buyShopItemReq) },
            success = {
                refreshCoinNumber.postValue(buyShopItemReq.price!!)
                onSuccess(it)
            },
            error = { it.error?.let { error -> toastLiveData.postValue(error) } },
            showLoading = true
        )
    }

    /**
     * On success, only the callback runs, and no LiveData here changes. Error text, when present,
     * goes to toastLiveData.
     */
    fun equipPackItem(equipPackItemReq: EquipPackItemReq, onSuccess: () -> Unit) {
        request(
            block = { shopRepository.equipPackItem(equipPackItemReq) },
            success = { onSuccess() },
            error = { it.error?.let { error -> toastLiveData.postValue(error) } },
            showLoading = true
        )
    }

}
