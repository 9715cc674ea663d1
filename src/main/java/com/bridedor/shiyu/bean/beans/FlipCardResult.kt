package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Null means the state was never set; only true means open.
 */
data class FlipCardResult(var turnCarOpen: Boolean? = null)  //翻转是否打开, true 打开
    : Serializable
