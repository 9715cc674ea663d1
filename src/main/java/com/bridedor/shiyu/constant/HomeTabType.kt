/*
 * Keys for the home list tabs, including the separate tabs for elderly mode and the dancer tab.
 */
package com.bridedor.shiyu.constant

object HomeTabType {
    const val FRIEND = "Friend";

    const val Nearby = "Nearby";

    const val RECENT = "Recent"

    const val Favorite = "Favorite";

    const val Hot = "Hot";

    const val Follow = "Follow"

    /**
     * Values for elderly mode differ from the regular ones; "NearBy" is not Nearby's "Nearby", so
     * matching on these strings is case-sensitive.
     */
    const val Eld_Recommend = "Recommend" // 适老化 推荐

    const val Eld_Nearby = "NearBy" //适老化 附近

    const val Eld_New_User = "RecentUser" //适老化 新人

    const val Dancer = "Dancer" //舞姬类型

}
