/*
 * Serializable data class of profession id, income and feature codes string, every field null
 * unless set.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SaveProfessionForm(var professionId: Int? = null, var income: String? = null, var professionFeatureCodes: String? = null):Serializable
