/*
 * Loads VIP center data and publishes it as ReactiveData through one LiveData. Callers set type
 * and triggerType through the setters, and queryVipInfo copies their current values into the form
 * it sends. The first request block converts the response and wraps it with convertRtData. The
 * second block wraps the value it receives with convertError. Both results go to vipInfo, so
 * observers follow a single LiveData for either case.
 */
package com.bridedor.shiyu.core.ui.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.VipCenterInfo
import com.bridedor.shiyu.bean.forms.VipCenterForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VipCenterViewModel : BaseViewModel() {

    val userService by lazy {
        Requests.create(UserService::class.java)
    }

    val vipInfo by lazy {
        MutableLiveData<ReactiveData<VipCenterInfo>>()
    }

    /**
     * This may be null, and it is passed into VipCenterForm unchanged.
     */
    private var type: String? = null

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    private var triggerType: String? = null

    fun getTriggerType(): String? {
        return triggerType
    }

    fun setTriggerType(triggerType: String?) {
        this.triggerType = triggerType
    }

    /**
     * Only QueryType.INIT shows the loading indicator, so other query types reload without it.
     */
    fun queryVipInfo(queryType: QueryType) {
        viewModelScope.launch {
            request(
                {
                    val root = userService.queryVip(
                        VipCenterForm(
                            type = getType(),
                            triggerType = getTriggerType()
                        )
                    )
                    val vipCenterInfo = root.dataConvert<VipCenterInfo>()
                    vipInfo.value = vipCenterInfo.convertRtData()
                },
                {
                    vipInfo.value = it.convertError()
                },
                showLoading = queryType == QueryType.INIT
            )
        }
    }

}
