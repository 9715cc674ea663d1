/*
 * Five user role strings, Visitor through Manager, each value equal to its constant name.
 */
package com.bridedor.shiyu.constant

object UserType {
    //普通游客
    const val Visitor = "Visitor"

    //观看者
    const val Viewer = "Viewer"

    //消费者
    const val Customer = "Customer"

    //主播
    const val Anchor = "Anchor"

    //管理员
    const val Manager = "Manager"
}
