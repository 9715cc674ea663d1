/*
 * Parcelable family announcement text plus a management-permission string, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FamilyAnnouncementBean(
    var announcement: String = "", //公告
    var manageAuth: String = "" //管理权限
) : Parcelable
