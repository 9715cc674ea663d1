/*
 * Runs two user-service calls in viewModelScope and exposes their outcomes as LiveData for
 * observers. InviteTree publishes the converted invite result, while SmTree only sets a flag when
 * the response code is 200.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.InviteTreeResult
import com.bridedor.shiyu.bean.forms.InviteTreeForm
import com.bridedor.shiyu.bean.forms.SmTreeForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class TreeLoveModel : BaseViewModel() {

    /**
     * Created on the first InviteTree or SmTree call, then reused by both.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }
    val mInviteData by lazy { MutableLiveData<InviteTreeResult>() }
    /**
     * This class only ever sets it to true, so observers see no value until a 200 response
     * arrives.
     */
    val smIsOpen by lazy { MutableLiveData<Boolean>() }

    fun InviteTree(mInviteTreeForm: InviteTreeForm) {
        viewModelScope.launch {
            request({
                val inviteCat = userService.inviteTree(mInviteTreeForm)
                // Each call replaces any earlier invite result, so observers only get the latest
                // converted data.
                mInviteData.value = inviteCat.dataConvert()
            }, { error ->
            }, null, true)
        }
    }

    fun SmTree(mSmTreeForm: SmTreeForm) {
        viewModelScope.launch {
            request({
                val response = userService.SmTree(mSmTreeForm)
                // Only a successful response marks it as open
                if (response.code==200){
                    smIsOpen.value=true
                }
            }, { error ->
            }, null, true)
        }
    }
}
