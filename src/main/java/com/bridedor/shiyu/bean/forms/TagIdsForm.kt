/*
 * Serializable data class holding one tag ID string, empty unless given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class TagIdsForm(var tagIds: String = "") : Serializable
