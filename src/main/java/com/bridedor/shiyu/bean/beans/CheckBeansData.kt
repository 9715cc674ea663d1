/*
 * Serializable result of a balance check: the current bean count and whether it is enough.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CheckBeansData(

    /**
     * 当前账户余额
     */
    var beans: Long = 0,

    /**
     * 是否有足够的余额
     */
    var hasEnoughBeans: String = ""

) : Serializable
