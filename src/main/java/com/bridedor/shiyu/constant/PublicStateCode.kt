/*
 * Key names for two entries in the public shared preferences store.
 */
package com.bridedor.shiyu.constant

/**
 * Public SP 统一管理下
 */
object PublicStateCode {

    const val PUBLISH_DATA = "Publish_data"
    const val CIRCLE_DATA = "Circle_Data"
}
