/*
 * Base for the app's ViewModels, holding LiveData for page load state and query type plus two
 * checks of a server reply's code. The one-argument checkCode reports a failure as a toast. The
 * two-argument checkCode reports it as an ERROR ReactiveData on a LiveData the caller supplies.
 * Both return true only when the code equals ErrorCodes.SUCCESS.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.constant.ErrorCodes
import com.bridedor.shiyu.utils.ToastUtils

/**
 * ViewModel 基类：请求跑在 viewModelScope 中；loadState 为页面的加载状态，queryState 为查询类型（设值即触发 switchMap 重新查询）。
 */
open class BaseViewModel : ViewModel() {

    val loadState = MutableLiveData<NetState>()

    val queryState = MutableLiveData<QueryType>()

    fun queryInfo(type: QueryType = QueryType.INIT) {
        // This uses setValue, so it must be called on the main thread; setting the same type again
        // still notifies observers, so a repeated refresh is not swallowed.
        queryState.value = type
    }

    /** 销毁时是否要停止仍在进行的请求，默认要；viewModelScope 里的请求无论如何都会随 ViewModel 取消 */
    open fun needClearRequest(): Boolean = true

    /** 返回码是否成功；失败时提示服务端文案 */
    fun checkCode(root: Root<*>): Boolean {
        if (root.code == ErrorCodes.SUCCESS) return true
        // A null or empty message gives no toast, so the failure is not shown to the user.
        if (!root.message.isNullOrEmpty()) ToastUtils.show(root.message)
        return false
    }

    /** 返回码是否成功；失败时把错误交给 result 的观察者 */
    fun <T> checkCode(root: Root<*>, result: MutableLiveData<ReactiveData<T>>): Boolean {
        if (root.code == ErrorCodes.SUCCESS) return true
        // The value is set synchronously, so this overload is for main-thread callers; the code
        // and message travel in ResponseError for the observer to display.
        result.value = ReactiveData(NetStateType.ERROR, error = ResponseError(root.code, root.message))
        return false
    }
}
