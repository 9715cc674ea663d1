/*
 * Holds a school name and an optional education type, serializable.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SchoolForm(var school: String = "", var educationType:String?=null):Serializable
