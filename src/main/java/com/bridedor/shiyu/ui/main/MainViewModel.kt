package com.bridedor.shiyu.ui.main

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.viewmodel.BaseViewModel

/**
 * 主页面与各页签共享的状态
 */
class MainViewModel : BaseViewModel() {

    // “我的”页签红点（有新访客等）
    val showMineRedPoint = MutableLiveData<Boolean>()
}
