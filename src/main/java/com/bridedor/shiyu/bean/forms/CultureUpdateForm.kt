/*
 * Serializable form pairing a city ID with comma-separated culture tag IDs.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CultureUpdateForm(
        var cityId: Int = 0,// 城市ID
        var cultureIds: String = ""//用户选择文化标签,英文,分割 例: "1,2,3"
) : Serializable
