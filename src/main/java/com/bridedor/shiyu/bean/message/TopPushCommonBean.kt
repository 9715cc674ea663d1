package com.bridedor.shiyu.bean.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/*****************************************************
 *
 * 类 描 述 ：顶部推送通用bean
 *
 *******************************************************/
@Parcelize
data class TopPushCommonBean(
    //图片
    var pic: String = "",
    //图标
    var icon: String = "",
    //标题
    var title: String = "",
    //内容
    var content: String = "",
    //点击类型
    var touchType: String = "",
    //点击对应的值
    var touchValue: String = "",
    //点击文字
    var touchText: String = "",
    //消息时间
    var msgTime: Long = 0,
) : Parcelable
