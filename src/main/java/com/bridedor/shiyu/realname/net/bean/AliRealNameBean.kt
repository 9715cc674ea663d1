/*
 * Holds one serializable result flag, which defaults to false.
 */
package com.bridedor.shiyu.realname.net.bean

import java.io.Serializable

data class AliRealNameBean(var result: Boolean = false) : Serializable
