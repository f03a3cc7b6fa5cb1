/*
 * Fetches the course goods from the repository and publishes them as one list for display. The
 * list is sorted ascending by sort, then split so goods with can_buy come first, each group
 * keeping that sorted order. A request failure posts its error text to toastLiveData instead.
 */
package com.zendabex.student.ai.view.ui.course

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.repository.CourseRepository

class CourseGoodsViewModel(private val courseRepository: CourseRepository) : BaseViewModel() {

    val toastLiveData = MutableLiveData<String>()
    val courseGoods = MutableLiveData<ArrayList<CourseGoodResp>>()

    fun getCourseGoods(showLoading: Boolean) {
        request({
            courseRepository.getCourseGoods()
        }, {
            // Sorting happens before the split, so both groups come out already in sort order. If
            // the response or goods is null, nothing is sorted and an empty list is posted.
            it?.goods?.sortWith { o1, o2 -> o1.sort - o2.sort }
            // Purchasable goods first, the rest after them
            val buyable = arrayListOf<CourseGoodResp>()
            val notBuyable = arrayListOf<CourseGoodResp>()
            // Example: sort values 1, 2 and 3, where only 2 can be bought, come out as 2, 1, 3.
            it?.goods?.forEach { good ->
                if (good.can_buy) {
                    buyable.add(good)
                } else {
                    notBuyable.add(good)
                }
            }
            if(notBuyable.size > 0){
                buyable.addAll(notBuyable)
            }

            courseGoods.postValue(buyable)
        }, {
            toastLiveData.postValue(it.error)
        }, showLoading)
    }
}
