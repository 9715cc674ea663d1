package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频福利活动领取红包Bean封装
 */
@Parcelize
class VideoAwardActGrantAwardEvent(
    var awardType: String = "", // 1实物，2现金红包，3余额，4虚拟货币
    var awardName: String = "",
    var awardPic: String = "",
    var money: String = ""
) : Parcelable
