/*
 * Serializable data class bundling an optional MarriageDTO with two MyInfo values, all null by
 * default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CalculateBean(var marriageDTO: MarriageDTO? = null, var friendInfo: MyInfo? = null, var myInfo: MyInfo? = null) : Serializable
