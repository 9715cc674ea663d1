package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 通用奖励弹窗数据（remote 图片优先于本地资源 awardPicRes）
 */
@Parcelize
data class AwardDetail(
    var awardPic: String = "",
    var awardName: String = "",
    var awardCount: String = "",
    var awardPicRes: Int = 0,
    var tips: String = "",
    var subTitle: String? = null,
    var touchName: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var title: String = ""
) : Parcelable
