/*
 * Holds a single auth token string, defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyOffMicInfo(
    var authToken: String = "",
) {

}
