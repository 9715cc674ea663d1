/*
 * Pairs one rankInfo entry with a rankList of such entries, plus ttl and ruleUrl, all defaulting
 * to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FlowerDayListBean(var rankInfo: SingleFlowerDayListBean = SingleFlowerDayListBean()  , var rankList: List<SingleFlowerDayListBean> = arrayListOf()  ,var ttl: Long=0L ,var ruleUrl:String="")
    :Serializable
