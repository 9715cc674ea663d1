/*
 * Loads the tree shop data and submits exchanges through a lazily created UserService, each call
 * running in viewModelScope through request and publishing its result to LiveData for observers.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.TreeShopBean
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.ExchangeForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.launch

class TreeShoppingModel : BaseViewModel(){
    private val userService by lazy { Requests.create(UserService::class.java) }

    /**
     * Holds the data field of the shop response once TreeShoping succeeds, and stays unset until
     * then.
     */
    val shopData by lazy {MutableLiveData<TreeShopBean>()}
    /**
     * Is only ever set to true, after an exchange response converts to an EmptyForm.
     */
    val  ExchangeData by lazy { MutableLiveData<Boolean>() }

    fun TreeShoping(){
        viewModelScope.launch {
            request({
                var root = userService.TreeShopping(EmptyForm())
                shopData.value = root.data
            }, {
                // Failures show their message as a toast.
                ToastUtils.show(it.message)
            }, showLoading = true)
        }
    }

    fun ExchangeShoping(mExchangeForm: ExchangeForm){
        viewModelScope.launch {
            request({
                val root = userService.ExchangeShopping(mExchangeForm)
                // The run block ignores the converted form, so the value is true whenever the cast
                // succeeds.
                ExchangeData.value = (root.dataConvert() as EmptyForm).run { true }
            }, {
            }, showLoading = true)
        }
    }
}
