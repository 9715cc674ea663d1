/*
 * Serializable data class holding a single Int cityId that defaults to 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CityIdForm(
    var cityId: Int = 0,
): Serializable
