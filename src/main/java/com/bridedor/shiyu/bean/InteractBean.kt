/*
 * Serializable page of items, with a flag saying whether more items remain.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class InteractBean(
    var hasMore: Boolean = false,
    var list: MutableList<SingleInteractBean> = mutableListOf()) : Serializable {
}
