/*
 * Holds state that several screens share through one view model: each LiveData holder is built
 * lazily on first access and starts empty, except the agreement flag, which starts at false. The
 * login date string is fixed when the model is created. The youth-mode flag is a plain field that
 * is not observable.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.BlackUserChange
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.GreetChangeBean
import com.bridedor.shiyu.bean.beans.ReportMessageInfo
import com.bridedor.shiyu.bean.beans.SingleSeal
import com.bridedor.shiyu.utils.TimeUtils
import java.util.Date

class ShareDataViewModel(application: Application) : BaseApplicationViewModel(application) {

    /**
     * 印章订单
     */
    val sealListData: MutableLiveData<List<SingleSeal?>?> by lazy {
        // Until something posts a list, observers of this holder receive nothing, and later
        // observers get the last posted list.
        MutableLiveData()
    }

    /**
     * 补传照片
     */
    val upLoadMessageData: MutableLiveData<List<ReportMessageInfo?>?> by lazy {
        MutableLiveData()
    }

    /**
     * 问候语设置成功
     */
    val greetChangeData: MutableLiveData<GreetChangeBean> by lazy {
        MutableLiveData()
    }

    /**
     * 破冰结果
     */
    val chatUpResult: MutableLiveData<ReactiveData<ChatUpInfo>> by lazy {
        MutableLiveData()
    }

    /**
     * 创建时格式化的登录日期
     */
    val loginInDate: String = TimeUtils.dateFormat.format(Date())

    /**
     * 破冰是否还有余量
     */
    val chatUpSurp: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 拉黑用户变化
     */
    val blackUserChangeBean: MutableLiveData<BlackUserChange> by lazy {
        MutableLiveData()
    }

    /**
     * 注册选择协议时是否选中
     */
    val agreementSelected: MutableLiveData<Boolean> by lazy(LazyThreadSafetyMode.NONE) {
        // This holder uses lazy without locking, so its first access should stay on one thread.
        // The false start value reaches new observers at once.
        MutableLiveData(false)
    }

    /**
     * 是否是青少年模式
     */
    var youngState: Boolean = false
}
