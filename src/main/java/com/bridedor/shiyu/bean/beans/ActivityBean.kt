/*
 * Serializable holder for a single first-charge string, empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ActivityBean (
    var firstCharge:String = ""
):Serializable
