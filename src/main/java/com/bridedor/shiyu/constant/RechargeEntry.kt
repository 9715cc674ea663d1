/*
 * Tags for where a recharge starts, such as a callback, the wallet or the VIP center.
 */
package com.bridedor.shiyu.constant

/**
 * 充值的入口
 */
object RechargeEntry {


    const val CallBack = "CallBack"

    //充值福袋
    const val RechargeBag = "RechargeBag"

    //我的钱包
    const val My = "My"

    //推荐
    const val Recom = "Recom"

    const val VipCenter = "VipCenter"
}
