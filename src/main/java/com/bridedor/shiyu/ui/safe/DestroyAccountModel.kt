/*
 * Holds the chosen reason index and runs account deletion. checkDestroy calls the check endpoint
 * and then the destroy endpoint, in order, inside one request block. The destroy call is reached
 * only if the check call returns normally. The outcome goes to applyResult: SUCCESS with no data,
 * or the error turned by convertError.
 */
package com.bridedor.shiyu.ui.safe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.forms.DestroyAccountForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 注销账号：记下选中的原因，先检查能否注销，可以则提交注销，结果发到 applyResult。
 */
class DestroyAccountModel : BaseViewModel() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    // 与页面上的单选项同序
    private val reasons = listOf("不想用了", "账号太多", "隐私顾虑", "体验不好", "其他原因")

    /** 选中的原因序号，4 为“其他原因” */
    var currentSelectReason = 0

    val applyResult by lazy { MutableLiveData<ReactiveData<Any?>>() }

    fun checkDestroy() {
        viewModelScope.launch {
            request({
                userService.checkDestroy().dataConvert()
                // reasons is indexed directly by currentSelectReason, so index 4 sends the "other
                // reason" text.
                userService.destroyAccount(DestroyAccountForm(reasons[currentSelectReason])).dataConvert()
                applyResult.value = ReactiveData(NetStateType.SUCCESS, null)
            }, {
                applyResult.value = it.convertError()
            }, showLoading = true)
        }
    }
}
