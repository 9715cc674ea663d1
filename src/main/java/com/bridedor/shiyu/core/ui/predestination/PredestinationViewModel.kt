/*
 * Loads fate data for a target id through a lazily created UserService and hands the converted
 * results to observers through LiveData. Each public method launches a coroutine in viewModelScope
 * and wraps one service call in request. Each call fills only its own holder. The three calls are
 * independent and share only the service.
 */
package com.bridedor.shiyu.core.ui.predestination

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.BagForm
import com.bridedor.shiyu.bean.forms.CalculateBean
import com.bridedor.shiyu.bean.forms.FateBaseBean
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class PredestinationViewModel : BaseViewModel() {
    /**
     * Built on first use by Requests and then reused by all three calls.
     */
    private val service: UserService by lazy {
        Requests.create(UserService::class.java)
    }
    // 算命展示
    val predesInfoData: MutableLiveData<FateBaseBean> by lazy {
        MutableLiveData()
    }
    // 开始算命
    val calulateData:MutableLiveData<CalculateBean> by lazy {
        MutableLiveData()
    }
    // 获取算命结果
    val serchCalulateData:MutableLiveData<CalculateBean> by lazy {
        MutableLiveData()
    }

    /**
     * 查询算命基础信息
     */
    fun QueryBasicInfo(targetId:Long){
        // viewModelScope runs on the main dispatcher by default, which the direct value assignment
        // inside the block needs.
        viewModelScope.launch {
            request(
                block = {
                    predesInfoData.value = service.getFateCalculation(BagForm(targetId)).dataConvert()
                },
                error = {
                }
            )
        }
    }
    /**
     * Sends the same BagForm as QueryBasicInfo but to a different endpoint, and stores the result
     * in calulateData.
     */
    fun beginCalculate(targetId:Long){
        viewModelScope.launch {
            request(
                block = {
                    calulateData.value = service.beginCalculate(BagForm(targetId)).dataConvert()
                },
                error = {
                }
            )
        }
    }

    /**
     * Also yields a CalculateBean, but into serchCalulateData, so observers can tell this response
     * apart from the one beginCalculate returns.
     */
    fun searchCalculate(targetId:Long){
        viewModelScope.launch {
            request(
                block = {
                    serchCalulateData.value = service.searchCalculate(BagForm(targetId)).dataConvert()
                },
                error = {
                }
            )
        }
    }
}
