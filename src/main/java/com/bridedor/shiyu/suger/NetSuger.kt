/*
 * Shared request plumbing for ViewModels and Rx callers. request runs a coroutine block and
 * reports its outcome on the ViewModel's loadState. Inside the block, dataConvert unwraps a Root:
 * it returns data on success, and otherwise clears the session or shows a toast before throwing
 * ResponseError, which request then classifies as ERROR. The convert* helpers wrap results as
 * ReactiveData. success and whatEver subscribe Rx observables through
 * RunOnMainSchedulerTransformer and only print their errors.
 */
package com.bridedor.shiyu.suger

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.constant.ErrorCodes
import com.bridedor.shiyu.helper.RunOnMainSchedulerTransformer
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellationException
import java.lang.reflect.ParameterizedType

// ---------- 协程请求 ----------

private fun BaseViewModel.postLoadState(state: NetStateType, message: String = "") {
    val value = NetState(state, message)
    // LiveData setValue is only allowed on the main thread, so other threads go through postValue,
    // which delivers later.
    if (Looper.myLooper() == Looper.getMainLooper()) loadState.value = value else loadState.postValue(value)
}

/**
 * 在 ViewModel 的协程里执行一次请求：[showLoading] 时先把 loadState 置为 LOADING；
 * 成功后 SUCCESS，失败时业务错误（ResponseError）为 ERROR、其余（网络等）为 NETWORK_ERROR，并交给 [error]；
 * 最后不论成败执行 [complete]。
 */
suspend fun BaseViewModel.request(
    block: suspend () -> Unit,
    error: suspend (Throwable) -> Unit = {},
    complete: (suspend () -> Unit)? = null,
    showLoading: Boolean = false,
) {
    if (showLoading) postLoadState(NetStateType.LOADING)
    try {
        block()
        // SUCCESS is posted even when showLoading was false.
        postLoadState(NetStateType.SUCCESS)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally instead of being reported as a
        // network error.
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        postLoadState(if (e is ResponseError) NetStateType.ERROR else NetStateType.NETWORK_ERROR, e.message ?: "")
        error(e)
    } finally {
        // complete runs after both outcomes, and after a rethrown cancellation too.
        complete?.invoke()
    }
}

/**
 * Shorthand with no error handler, no complete callback and no loading state.
 */
suspend fun BaseViewModel.request(block: suspend () -> Unit) = request(block, {})

@JvmName("requestFor")
suspend fun request(
    viewModel: BaseViewModel,
    block: suspend () -> Unit,
    error: suspend (Throwable) -> Unit,
    complete: (suspend () -> Unit)?,
    showLoading: Boolean,
) = viewModel.request(block, error, complete, showLoading)

// ---------- 返回体转换 ----------

/**
 * 取出 Root 里的业务数据。code 为 200 时返回 data（data 为空时按声明的类型新建一个空对象）；
 * 否则抛出 ResponseError(code, message)：会话过期（500）时清掉会话回到登录页；
 * code 不在 [codes]（调用方自己处理的错误码）中时先提示 message。
 */
fun <T> Root<out T>.dataConvert(vararg codes: Int): T {
    if (code == ErrorCodes.SUCCESS) {
        // If data is null, emptyData tries a no-arg instance of the declared type; when that
        // fails, the cast yields null.
        @Suppress("UNCHECKED_CAST")
        return (data ?: emptyData(typeParameter)) as T
    }
    if (code == ErrorCodes.SESSION_PAST) {
        SessionUtils.clearSession()
        ARouter.getInstance().build("/app/activity/LoginActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    } else if (code !in codes) {
        ToastUtils.show(message)
    }
    // Every non-success code ends here, after the session reset or the toast.
    throw ResponseError(code, message)
}

@JvmName("dataConvertCodes")
fun <T> Root<out T>.dataConvert(codes: IntArray): T = dataConvert(*codes)

@JvmName("dataConvertOf")
fun <T> dataConvert(root: Root<out T>, vararg codes: Int): T = root.dataConvert(*codes)

@JvmName("dataConvertRootCodes")
fun <T> dataConvert(root: Root<out T>, codes: IntArray): T = root.dataConvert(*codes)

private fun emptyData(type: java.lang.reflect.Type?): Any? {
    // A ParameterizedType is reduced to its raw class; types that are not a Class, and classes
    // without a usable no-arg constructor (interfaces, for example), give null.
    val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return null
    return runCatching { raw.getDeclaredConstructor().newInstance() }.getOrNull()
}

fun <T> T.convertRtData(): ReactiveData<T> = ReactiveData(NetStateType.SUCCESS, this)

@JvmName("convertRtDataOf")
fun <T> convertRtData(data: T): ReactiveData<T> = data.convertRtData()

/** 失败结果：业务错误原样带上，其余异常转成 busiCode 为 -1 的 ResponseError */
fun <T> Throwable.convertError(): ReactiveData<T> =
    ReactiveData(NetStateType.ERROR, null, this as? ResponseError ?: ResponseError(-1, message))

@JvmName("convertErrorOf")
fun <T> convertError(e: Throwable): ReactiveData<T> = e.convertError()

/** 列表的失败结果，另记下是刷新（INIT / REFRESH）还是加载更多失败 */
fun <T> Throwable.convertListError(queryType: QueryType): ReactiveData<T> =
    convertError<T>().apply { isRefresh = queryType != QueryType.LOAD_MORE }

@JvmName("convertListErrorOf")
fun <T> convertListError(e: Throwable, queryType: QueryType): ReactiveData<T> = e.convertListError(queryType)

// ---------- RxJava 请求 ----------

/** 订阅请求（io 线程请求、主线程回调），成功时把 data 交给 [onSuccess]，失败忽略 */
fun <T : Any> success(observable: Observable<Root<T>>, onSuccess: (T) -> Unit) {
    // If dataConvert throws inside the success consumer, RxJava routes the exception to the error
    // consumer, so it is only printed; any toast from dataConvert still shows.
    observable.compose(RunOnMainSchedulerTransformer<Root<T>>())
        .subscribe({ onSuccess(it.dataConvert()) }, { it.printStackTrace() })
}

/** 发出请求，不关心结果 */
fun <T : Any> Observable<T>.whatEver() {
    // The empty error consumer keeps failures away from RxJava's global error handler; the
    // Disposable is dropped, so the request cannot be cancelled.
    compose(RunOnMainSchedulerTransformer<T>()).subscribe({}, { it.printStackTrace() })
}

fun <T : Any> nothing(observable: Observable<T>) = observable.whatEver()
