/*
 * Loads the current user's detail info each time the inherited query state changes, stores the
 * balance it contains, and exposes the outcome as LiveData of ReactiveData. It also holds two
 * lazily created LiveData holders for results set by other code, and it disposes a held
 * subscription when the view model is cleared.
 */
package com.bridedor.shiyu.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.UserDetailInfo
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable

class MineViewModel : BaseViewModel() {

    /**
     * It is disposed in onCleared. The safe call skips this step when no subscription was ever
     * stored.
     */
    private var mCodeDisposable: Disposable? = null

    /**
     * The service is created on first use. It is internal, so other code in the module shares this
     * one instance.
     */
    internal val userService: UserService by lazy {
        Requests.create(UserService::class.java)
    }

    private val socialService: SocialService by lazy {
        Requests.create(SocialService::class.java)
    }

    // Reloads the user detail whenever the query state changes; the initial query shows loading.
    val userInfo: LiveData<ReactiveData<UserDetailInfo>> = queryState.switchMap {
        // switchMap stops observing the previous block's LiveData, so only results from the newest
        // query reach userInfo.
        liveData {
            request({
                userService.queryUserDetailInfo().dataConvert().also {
                    // The balance is saved before SUCCESS is emitted, so the stored balance is
                    // already updated when observers receive the result.
                    BalanceUtils.saveBalance(it.baseInfoVO.beans)
                    emit(ReactiveData(NetStateType.SUCCESS, it))
                }
            }, {
                logger("报错了：$it")
                // Failures are turned into a ReactiveData of the same type, so one observer
                // handles both outcomes.
                emit(it.convertError<UserDetailInfo>())
            }, showLoading = it == QueryType.INIT)
        }
    }

    /**
     * The holder is created on first access, and other code posts values to it.
     */
    val checkAuthorResult by lazy {
        MutableLiveData<ReactiveData<Boolean>>()
    }

    val showSignDialogLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    override fun onCleared() {
        super.onCleared()
        mCodeDisposable?.dispose()
    }
}
