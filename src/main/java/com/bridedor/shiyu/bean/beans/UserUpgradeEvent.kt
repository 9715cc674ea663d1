/*
 * Reports a user's upgrade with nickname, new level and experience; grantInfo stays null until
 * assigned.
 */
package com.bridedor.shiyu.bean.beans

class UserUpgradeEvent(var nickname: String="", var newLevel: Int=0, var newExp: Long=0) {
    var grantInfo: MutableList<GrantInfo>? = null
}
