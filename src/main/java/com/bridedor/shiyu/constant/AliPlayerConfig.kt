/*
 * Holds AliPlayer cache settings: a folder name, a duration limit in seconds and a size limit in
 * megabytes; MaxDurationS is a Long while MaxSizeMB is an Int, and 500 MB is 524,288,000 bytes,
 * which still fits in an Int.
 */
package com.bridedor.shiyu.constant

object AliPlayerConfig {
    /////////////////////////////////////////////////////////////////////////
    // 设置以下参数是为了使用AliPlayer的缓存功能
    /////////////////////////////////////////////////////////////////////////
    /** 沙盒目录下缓存文件夹名字 */
    const val cacheFile = "aliPlayer"

    /** 最大时长 秒 */
    const val MaxDurationS: Long = 100

    /** 最大缓存大小 单位MB */
    const val MaxSizeMB = 500
}
