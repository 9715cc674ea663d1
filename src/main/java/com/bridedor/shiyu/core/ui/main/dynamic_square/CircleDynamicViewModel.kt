/*
 * Loads one group's detail for the circle page and publishes it in dynamicDetailInfo through the
 * shared request helper in viewModelScope. A successful response is wrapped with convertRtData; a
 * failure is wrapped with convertError.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.DynamicGroup
import com.bridedor.shiyu.bean.forms.GroupPostForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 圈子页的圈子信息
 */
class CircleDynamicViewModel : BaseViewModel() {

    private val service by lazy { Requests.create(DynamicService::class.java) }

    val dynamicDetailInfo = MutableLiveData<ReactiveData<DynamicGroup>>()

    fun queryGroupPostDetail(groupId: Long?) {
        viewModelScope.launch {
            request({
                // groupId is passed to the form as given, including null.
                dynamicDetailInfo.value = service.groupPostDetail(GroupPostForm(groupId)).dataConvert().convertRtData()
            }, {
                dynamicDetailInfo.value = it.convertError()
            })
        }
    }
}
