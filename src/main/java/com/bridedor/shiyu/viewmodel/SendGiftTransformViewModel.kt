/*
 * Groups lazily created LiveData values that gift-sending screens observe and post to, sharing
 * results, refresh and reset signals, bag choice, a height and a flag.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SpecialParams

class SendGiftTransformViewModel : BaseViewModel() {
    //接收礼物动态礼物结果
    val animationGiftResult by lazy { MutableLiveData<SpecialParams>() }
    //刷新背包的信号量
    val refreshBag by lazy { MutableLiveData<Boolean>() }
    //重置/取消礼物弹框
    val resetGiftDialog by lazy { MutableLiveData<Boolean>() }

    /*礼物是否选用背包标志*/
    val bagChangeTag by lazy { MutableLiveData<Boolean>() }

    /*送礼高度*/
    val sendGiftHigh by lazy { MutableLiveData<Int>() }

    /*
   * 管理 跟用户有关的标记
   */
    val managerFlag by lazy { MutableLiveData<Long>() }

    /**
     * Only calls the base cleanup, so nothing extra is released here.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
