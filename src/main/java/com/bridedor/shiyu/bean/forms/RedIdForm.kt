/*
 * Serializable data class wrapping one red id, zero when none is given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class RedIdForm(var redId: Int = 0) : Serializable
