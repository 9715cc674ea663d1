/*
 * Holds six LiveData fields and no logic of its own; any screen sharing the instance writes and
 * observes them. mSelectGiftData and updateTipsData accept null, so observers must treat null as a
 * valid value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridedor.shiyu.bean.beans.LastShowGiftStateBean
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.SingleTipsUpdate

/**
 * 送礼面板与砸蛋设置共享的状态：选中的礼物、说明气泡、礼物提示更新、幸运 / 匿名 / 折扣开关。
 */
class EggSettingViewModel : ViewModel() {
    val mSelectGiftData = MutableLiveData<LiveGiftDto?>()
    val mCurrentGiftLastClickShowExplainBean = MutableLiveData<LastShowGiftStateBean>()
    val updateTipsData = MutableLiveData<List<SingleTipsUpdate>?>()
    val eggLuckyState = MutableLiveData<Boolean>()
    val anonymousState = MutableLiveData<Boolean>()
    val discountStatus = MutableLiveData<Boolean>()
}
