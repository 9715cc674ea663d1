/*
 * Extends the list payload with nearby counters, tag lists, tip text and real-name fields.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class NearbyListData<T: Any>: RootListData<T>(){
    /**
     * Counters all start at zero, and each instance gets its own new mutable tag lists.
     */
    var heartTouchTimes: Int = 0
    var remainTimes: Int = 0
    var seeMaxCoverNum: Int = 0
    //附近我的标签标签
    var myTagList: MutableList<UserTagBean> = mutableListOf()
    //附近我的喜欢的标签
    var myLikeTagList: MutableList<UserTagBean> = mutableListOf()

    var heartTouchNotEnoughTips: String = ""
    // 用户实名后的名字
    var realName: String = ""
    // 附近头像真人图标
    var headRealPeople: String = ""
}
