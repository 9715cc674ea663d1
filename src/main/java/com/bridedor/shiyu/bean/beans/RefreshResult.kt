/*
 * Serializable pair of flags plus an object id, defaulting to false and zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class RefreshResult(
    var refreshUserCenter:Boolean = false,
    var deleteAnchorVideo:Boolean = false,
    var objectId:Long = 0L
): Serializable
