/*
 * Holds recharge-screen state: a lazily created RechargeService client, a target user id that
 * starts at -1, and the balance LiveData taken once from BalanceUtils.
 */
package com.bridedor.shiyu.core.ui.recharge

import androidx.lifecycle.LiveData

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.RechargeService
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel

class RechargeFragmentViewModel : BaseViewModel(){

    private val service: RechargeService by lazy {
        Requests.create(RechargeService::class.java)
    }

    var curTargetUserId: Long = -1L

    /**余额*/
    val balance: LiveData<Long> by lazy {
        // Fetched on first access, then cached by lazy.
        BalanceUtils.getBalance()
    }

}
