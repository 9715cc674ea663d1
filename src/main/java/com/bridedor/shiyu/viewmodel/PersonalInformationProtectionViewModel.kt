package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 隐私协议弹窗与宿主页面之间的状态
 */
class PersonalInformationProtectionViewModel : ViewModel() {
    // 点击同意
    val agreeClickState = MutableLiveData<Boolean?>()
    // 点击不同意
    val cancelClickState = MutableLiveData<Boolean?>()
    // 同意已处理完，关闭弹窗
    val agreeState = MutableLiveData<Boolean?>()
}
