/*
 * Serializable data class with one nullable version number, null unless set.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class HomeTownVersionForm(
    var version: Int? = null,
):Serializable
