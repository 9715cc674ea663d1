/*
 * Serializable popup description with title, content, picture, button text and a touch type and
 * value, all strings defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PopwindowBean(
        var popup: String     = "",
        var title: String     = "",
        var content: String   = "",
        var pic: String       = "",
        var type: String      = "",
        var buttonText: String = "",
        var touchType: String = "",
        var touchValue: String = ""
) : Serializable
