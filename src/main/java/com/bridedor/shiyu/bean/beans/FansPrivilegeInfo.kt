/*
 * Serializable holder for a color string, a group type and two nullable item lists.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.ArrayList

class FansPrivilegeInfo : Serializable {

    var color: String = ""

    var fansGroupType: String = ""

    /**
     * Both lists stay null until assigned, unlike the strings, which start empty.
     */
    var fansGroupTypes: ArrayList<FansPrivilegeItemInfo>? = null

    var privilegeTypes: ArrayList<FansPrivilegeItemInfo>? = null

}
