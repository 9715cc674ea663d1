package com.bridedor.shiyu.constant

/**
 * Each tab key is a capitalized string that equals its constant name.
 */
object ContactsTabType {
    // 亲密度
    const val Intimate = "Intimate"
    // 粉丝
    const val Fan = "Fan"



    //访客
    const val Visit = "Visit"

    // 关注
    const val Follow = "Follow"

    // 朋友
    const val Friend = "Friend"
}
