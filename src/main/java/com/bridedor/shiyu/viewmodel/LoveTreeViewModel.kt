/*
 * Loads love-tree and water data through a lazily created SocialService and publishes each result
 * to its own LiveData, each call running in a viewModelScope coroutine inside request.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.bean.beans.GetWaterBean
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.bean.forms.WaterForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request

import kotlinx.coroutines.launch

class LoveTreeViewModel:BaseViewModel(){
    private val socialService by lazy { Requests.create(SocialService::class.java) }


    val loveTreeData by lazy { MutableLiveData<LoveTreeBean>() }
    /**
     * Loads the love tree into loveTreeData.
     */
    fun queryPriceData(form:RedFriendIdForm){
        viewModelScope.launch {
            request({
                // Assigned only after getLoveTree and dataConvert both return, so a thrown error
                // leaves the previous value in place.
                loveTreeData.value = socialService.getLoveTree(form).dataConvert()
            }, {

            })
        }
    }

    val getWaterData by lazy { MutableLiveData<GetWaterBean>() }

    fun getWaterData(formId:Long){
        viewModelScope.launch {
            request({
                // Observers read this result from the getWaterData property, which shares this
                // method's name.
                getWaterData.value = socialService.getWater(WaterForm(formId)).dataConvert()
            }, {

            })
        }
    }
}
