/*
 * Serializable holder for an online status string, empty by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class LineStatusForm(
    var onlineStatus: String = ""  //在线状态
): Serializable
