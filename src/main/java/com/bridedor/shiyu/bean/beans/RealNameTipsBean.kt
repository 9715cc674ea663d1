package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 实名认证提示数据类
 */
@Parcelize
data class RealNameTipsBean(
    // 标题
    var title: String = "",
    // 提示消息
    var message: String = "",
    // 确认按钮文案
    var confirmBtnText: String = "去认证",
    // 取消按钮文案
    var cancelBtnText: String = "取消",
    // 是否显示确认按钮
    var showConfirm: Boolean = true,
    // 是否显示取消按钮
    var showCancel: Boolean = true,
    var targetId: Long=0L,
    // 来自的类型
    var fromType: String="VoiceCall",
    // 邀请的类型
    var inviteType: String="",
) : Parcelable
