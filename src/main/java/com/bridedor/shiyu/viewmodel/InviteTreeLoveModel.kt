/*
 * Sends the user's accept or refuse decision on a tree invite through UserService and publishes
 * the outcome as a Boolean in inviteRefuseData.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.basic.InviteTreeResult
import com.bridedor.shiyu.bean.forms.InviteRefuseTreeForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils

import kotlinx.coroutines.launch

class InviteTreeLoveModel : BaseViewModel() {
    private val userService by lazy {
        Requests.create(UserService::class.java)
    }
    val mInviteData by lazy { MutableLiveData<InviteTreeResult>() }

    /**
     * inviteRefuseData becomes true only when the call succeeds and agreeOrRefuse is exactly
     * "True"; a successful refusal and a failed call both post false, and a failure also shows the
     * error message as a toast.
     */
    fun InviteTree(mInviteRefuseTreeForm: InviteRefuseTreeForm) {
        viewModelScope.launch {
            request({
                userService.inviteRefuseTree(
                    mInviteRefuseTreeForm
                )
                if (mInviteRefuseTreeForm.agreeOrRefuse == "True") {
                    inviteRefuseData.value = true
                } else {
                    inviteRefuseData.value = false
                }
            }, error = {
                inviteRefuseData.value = false
                ToastUtils.show(it.message)
            }, showLoading = true
            )
        }
    }

    /**
     * Although it is declared after InviteTree, this field is usable there because its delegate is
     * created at construction and the LiveData itself on first access.
     */
    val inviteRefuseData by lazy {
        MutableLiveData<Boolean>()
    }
}
