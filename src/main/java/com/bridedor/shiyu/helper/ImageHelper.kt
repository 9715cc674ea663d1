/*
 * Picks the drawable resource for a user's VIP badge.
 */
package com.bridedor.shiyu.helper

import com.bridedor.shiyu.R

object ImageHelper {

    /** 会员标识图；非会员（vipType 为空）为 0，即不显示 */
    fun getVipTypeImg(vipType: String?): Int = if (vipType.isNullOrEmpty()) 0 else R.mipmap.mine_vip_zgshenfen
}
