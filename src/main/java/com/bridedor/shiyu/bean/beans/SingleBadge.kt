/*
 * Mutable serializable holder for one badge's name, picture and remark.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class SingleBadge : Serializable {
    var badgeName: String = ""
    var badgePic: String = ""
    var remark: String = ""
}
