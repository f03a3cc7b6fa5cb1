/*
 * Base ViewModel that offers a helper to build LiveData from a suspend block, and a pair of
 * LiveData channels for showing and dismissing loading dialogs.
 */
package com.zendabex.baselibrary.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers

abstract class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    fun <T> launchOnViewModelScope(block: suspend () -> LiveData<T>): LiveData<T> {
        // Runs on Dispatchers.IO inside viewModelScope, so the work is cancelled when the
        // ViewModel is cleared. emitSource forwards the LiveData that the block returns.
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(block())
        }
    }

    inner class UiLoadingChange {
        val showDialog by lazy { MutableLiveData<String>() }
        val dismissDialog by lazy { MutableLiveData<Boolean>() }
    }

}
