package com.bridedor.shiyu.constant

// 存储到sp的key,存储时一律选择定义好的key,减少代码引用方面的易错误性
/**
 * SP 统一管理下
 */
object SPType {

    /**
     * Preference file name; renaming it opens a new empty file and leaves old data unread.
     */
    const val COMMON_SP = "common_sp"
}
