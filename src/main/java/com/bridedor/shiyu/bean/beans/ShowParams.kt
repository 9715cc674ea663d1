/*
 * An open class holding mutable excluded and included user-ID lists, both starting empty.
 */
package com.bridedor.shiyu.bean.beans

open class ShowParams(
    var excludeUserIds: MutableList<Long> = mutableListOf(),//	不想见的人名单
    var includeUserIds: MutableList<Long> = mutableListOf()//想见的人名单
)
