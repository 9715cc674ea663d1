/*
 * Serializable holder of an achievement name and picture string, both empty until assigned.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class FinishAchievementBean:Serializable {
    var achievementName = ""
    var achievementPic = ""
}
