/*
 * Extends RootListData with a second list of the same element type, royalHonorList, plus counts,
 * flags, tip texts and picture links; the Int? counts stay null until set, so a missing count
 * differs from zero.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class OnlineListData<T>: RootListData<T>() {
    var royalHonorList: MutableList<T> = ArrayList<T>()
    var userCount: Int? = null
    var royalCount: Int? = null
    var royaling: Boolean = false
    var guardCount: Int? = null
    var guarding: Boolean = false
    var royalLevelUrl: String = ""
    var heatTips: String = ""
    var royalTips: String = ""
    var managerCount: Int? = null
    var spend: Long? = null
    var surplusDay:Int? = null
    var goodsId: Int? = null
    var privilegeUrl: String? = null
    var guardUrl: String? = null
}
