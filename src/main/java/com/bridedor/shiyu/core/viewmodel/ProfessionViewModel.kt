/*
 * Fetches a list of profession entries from the user service into LiveData, and saves a profession
 * form and then posts a refresh event on the EventBus. Each call runs in viewModelScope through
 * the request helper, with an empty second lambda.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.EditProfessionBean
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ProfessionViewModel : BaseViewModel() {
    private val userService by lazy { Requests.create(UserService::class.java) }

    var index = -1

    val professionData by lazy { MutableLiveData<List<EditProfessionBean>>() }

    /**
     * 加载职业列表
     */
    fun initProfession() {
        viewModelScope.launch {
            request({
                val root = userService.initProfession()
                val token: RootListData<EditProfessionBean> = root.dataConvert()
                // Set with value rather than postValue, so this assignment must run on the main
                // thread.
                professionData.value = token.list
            }, {
            })
        }
    }

    fun saveProfession(form: UpdateUserInfoForm) {
        viewModelScope.launch {
            request({
                val root = userService.saveProfession(form)
                root.dataConvert()
                // Reached only if saveProfession and dataConvert return without throwing; the
                // converted result itself is not used.
                EventBus.getDefault().post(RefreshEditInfoEvent())
            }, {
            })
        }
    }
}
