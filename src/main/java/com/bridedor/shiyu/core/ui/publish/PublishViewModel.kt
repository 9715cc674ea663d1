/*
 * Runs the publish request and the real-person verification query in viewModelScope and hands each
 * result to its own LiveData for the screen to observe.
 */
package com.bridedor.shiyu.core.ui.publish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.PublishDynamicResult
import com.bridedor.shiyu.bean.forms.AliRealNameBean
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 发布动态（图文/视频）与真人认证结果查询
 */
class PublishViewModel : BaseViewModel() {

    private val service by lazy { Requests.create(DynamicService::class.java) }
    private val userService by lazy { Requests.create(UserService::class.java) }

    //发布结果，失败时带错误
    val publisStateResult by lazy { MutableLiveData<ReactiveData<PublishDynamicResult>>() }

    //真人认证结果
    val realAuthZrInfoDataResult by lazy { MutableLiveData<AliRealNameBean>() }

    fun publishState(form: PublishStateForm) {
        viewModelScope.launch {
            request({
                // Success is wrapped by convertRtData so it shares one LiveData type with the
                // error path below, which lets a single observer check isSuccess.
                publisStateResult.value = service.publishState(form).dataConvert<PublishDynamicResult>().convertRtData()
            }, {
                // Failures are converted into a result on the same LiveData instead of being
                // dropped, so the screen hears back on failure too.
                publisStateResult.value = it.convertError()
            })
        }
    }

    fun getZRAutoResult(form: AliRealResultForm) {
        viewModelScope.launch {
            request({
                // Only a success updates realAuthZrInfoDataResult; the error handler is empty, so
                // a failed query emits nothing.
                realAuthZrInfoDataResult.value = userService.getRealHeadResult(form).dataConvert<AliRealNameBean>()
            }, {
            }, showLoading = true)
        }
    }
}
