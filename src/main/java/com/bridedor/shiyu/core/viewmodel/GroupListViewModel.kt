/*
 * ViewModel that loads the circle group list from DynamicService and publishes either the data or
 * the error through one LiveData. queryList launches in viewModelScope, so a pending request is
 * cancelled when the ViewModel is cleared.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.CircleGroup
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class GroupListViewModel : BaseViewModel() {

	private val service by lazy {
		Requests.create(DynamicService::class.java)
	}
	val groupList by lazy {
		MutableLiveData<ReactiveData<RootListData<CircleGroup>>>()
	}

	fun queryList(){
		viewModelScope.launch {
			// The response is converted to RootListData of CircleGroup, then wrapped by
			// convertRtData for observers.
			request({ service.groupChoose().dataConvert<RootListData<CircleGroup>>().let {
				// 结果回调通知
				groupList.value  = convertRtData(it)
			} }, {
				// The error block receives the failure, and convertError puts it in the same
				// LiveData, so observers handle both cases.
				groupList.value = convertError(it)
			})
		}
	}
}
