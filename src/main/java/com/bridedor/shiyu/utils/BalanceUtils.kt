/*
 * Keeps the coin balance in a LiveData backed by SharedPreferences under a per-user key. The first
 * access fills the LiveData from storage. saveBalance writes storage and then posts the value, and
 * queryLatestBalance fetches the balance from the server on IO and hands it to saveBalance.
 */
package com.bridedor.shiyu.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 当前用户的金币余额：各接口返回的最新余额都存到这里，页面观察 balance。
 */
object BalanceUtils {

    private val data: MutableLiveData<Long> by lazy {
        // A missing or non-numeric stored value starts at 0. The key is fixed at first access, so
        // it uses whichever user is signed in at that moment.
        MutableLiveData(SPUtils.getString(GlobalUtils.getKey("Balance"), "0").toLongOrNull() ?: 0L)
    }

    /**
     * The same LiveData as getBalance(); the JvmName keeps the two getters from having the same
     * Java signature.
     */
    val balance: LiveData<Long> @JvmName("balanceValue") get() = data

    fun getBalance(): LiveData<Long> = data

    fun saveBalance(beans: Long) {
        SPUtils.commitString(GlobalUtils.getKey("Balance"), beans.toString())
        // postValue lets callers on any thread use this, as queryLatestBalance does from IO.
        data.postValue(beans)
    }

    /** 从服务端取一次最新余额 */
    fun queryLatestBalance() {
        // GlobalScope is not tied to any screen, and a failed request is dropped.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching { Requests.create(UserService::class.java).beans().dataConvert() }
                .onSuccess { saveBalance(it.beans) }
        }
    }
}
