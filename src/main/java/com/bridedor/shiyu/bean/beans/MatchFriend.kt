/*
 * Holds three strings, each defaulting to empty rather than null.
 */
package com.bridedor.shiyu.bean.beans

data class MatchFriend(
        var age: String = "",
        var city: String = "",
        var headPic: String = ""
)
