/*
 * Wraps one group's LiveGiftDto list, which defaults to an empty list.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PKGiftBean(var gifts: List<LiveGiftDto> = arrayListOf()) : Serializable
