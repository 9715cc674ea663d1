/*
 * Adds an ExtBean to BaseOffsetBean; generated equality and copy cover only extData.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class ExtroBaseOffsetBean<T>(
    var extData: ExtBean = ExtBean()
) : BaseOffsetBean<T>(), Serializable
