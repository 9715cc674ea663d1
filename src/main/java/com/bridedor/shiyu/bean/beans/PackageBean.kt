/*
 * Describes one bag item: its count, goods type, equip flag and expiry strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackageBean(
    var bagId: String = "",
    var name: String = "",
    var pic: String = "",
    var count: Long = 0,
    var goodsType: String = "",      // 礼物类型：:clothes-装扮  :carSVGA-座驾SVGA
    var equip: String = "",
    var forever: String = "",    //有效期，单位：天，永久值为-1
    var expTime: String = ""    //过期时间   yyyy-MM-dd HH:mm:ss

) : Parcelable
