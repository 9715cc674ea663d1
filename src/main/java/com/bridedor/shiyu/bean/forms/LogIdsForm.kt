/*
 * Serializable data class holding the log ids as one string, empty by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class LogIdsForm(var logIds: String = "") : Serializable
