/*
 * Sends an InviteTreeForm to the user service and publishes the returned FruitForm through
 * LiveData, while failures are shown as a toast. Callers observe mReceiveData and then call
 * ReceiveTree.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.FruitForm
import com.bridedor.shiyu.bean.forms.InviteTreeForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.launch

class ReceiveGuoModel : BaseViewModel() {
    /**
     * The service is built by Requests on first use.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }
    val mReceiveData  by lazy{MutableLiveData<FruitForm>()}
    fun ReceiveTree(mInviteTreeForm: InviteTreeForm) {
        // viewModelScope cancels this call when the ViewModel is cleared.
        viewModelScope.launch {
            request(
            {
                val root = userService.receiveTree(mInviteTreeForm)
                // Observers receive the response's data field.
                mReceiveData.value = root.data
            },
            {
                // The failure's message is shown to the user.
                ToastUtils.show (it.message)
            },
            null
            ,true)

        }
    }


}
