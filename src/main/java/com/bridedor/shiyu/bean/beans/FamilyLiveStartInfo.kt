/*
 * Holds the values for starting a family live show; every field defaults to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyLiveStartInfo(
        var authToken: String = "",
        var familyId: Long = 0,
        /**直播描述*/
        var showTitle: String = "",
        var userId: Long = 0
)
