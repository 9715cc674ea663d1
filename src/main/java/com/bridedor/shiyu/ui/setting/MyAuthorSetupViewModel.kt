/*
 * Fetches the user's authentication info and submits authentication applications through a
 * UserService that Requests creates lazily. userInfo runs the authInfo query again each time
 * queryState emits, and publishes either the data or a converted error as ReactiveData. apply
 * sends a form in viewModelScope and reports the outcome through applyResult.
 */
package com.bridedor.shiyu.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.UserAuthInfo
import com.bridedor.shiyu.bean.forms.ApplyAuthForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class MyAuthorSetupViewModel: BaseViewModel()  {

    val userService: UserService by lazy {
        Requests.create(UserService::class.java)
    }


     /**
      * Holds the latest apply outcome: on success, the form's applyType wrapped by convertRtData;
      * on failure, the converted error.
      */
     val applyResult: MutableLiveData<ReactiveData<String?>> by lazy {
        MutableLiveData<ReactiveData<String?>>()
    }

    // Loading indicator is shown only for the initial query
    val userInfo:LiveData<ReactiveData<UserAuthInfo?>> = queryState.switchMap {
        // switchMap builds a fresh liveData block for each queryState value, so results of an
        // earlier query are dropped once a newer one starts.
        liveData {
            request(block = {
                val data = userService.authInfo().dataConvert()
                emit(data.convertRtData())
            }, error = { e ->
                logger(this, "报错了：$e")
                emit(e.convertError())
            }, showLoading = it == QueryType.INIT)
        }
    }

    fun apply(form:ApplyAuthForm)
    {
        viewModelScope.launch {
            // The authApply response data is not kept; success reports only the submitted
            // applyType.
            request(block = {
               userService.authApply(form).dataConvert()
                applyResult.value = form.applyType.convertRtData()
            }, error = {
                applyResult.value = it.convertError()
            })
        }
    }



}
