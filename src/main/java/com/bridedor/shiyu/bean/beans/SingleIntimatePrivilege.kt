/*
 * Holds one privilege entry in mutable, defaulted fields, so an empty instance needs no
 * constructor arguments.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so the nested touch field must be a type it can write.
 */
@Parcelize
data class SingleIntimatePrivilege(
    var action : String = "",
    var icon : String = "",
    var intimateLevel : Int = 0,
    var status : String = "",
    var privilege : String = "",
    var suffix : String = "",
    var attach : String = "",
    var touch : IntimatePrivilegeTouch = IntimatePrivilegeTouch(),
    var type : String = "",
    var preIcon : String = "",
    var levelTipIcon : String = "",
    var awardPic : String = "",
    var needExp : String = "",
    var detailPic : String = "",
    var title : String = ""
): Parcelable
