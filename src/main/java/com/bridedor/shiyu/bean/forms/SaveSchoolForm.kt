/*
 * Serializable data class of education, school id and start year, all null unless given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SaveSchoolForm(var education: String? = null, var schoolId: Int? = null, var startYear: String? = null):Serializable
