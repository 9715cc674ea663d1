/*
 * Marks a marital-status choice as the first setting or an update.
 */
package com.bridedor.shiyu.constant

object MarriageChooseType {
    // 用户初始化选择：Init
    const val Init = "Init"
    // 用户选择更新：Update
    const val Update = "Update"
}
