/*
 * Describes one city as a serializable bean that implements IPickerViewData, so a picker can list
 * it by its city name.
 */
package com.bridedor.shiyu.bean.beans

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 城市bean
 */
data class EditCityBean (
    var city: String = "",
    var cityId: Int = 0,
    var cityOrderNum: Int = 0,
    var cityPinyin: String = "",
    var cityType: String = "" ,
    var country: String = "",
    var lat : String = "",
    var lng : String = "",
    var province: String = "",
    var provinceOrderNum: Int = 0
) : Serializable, IPickerViewData
{
    // Returns only city, so cities sharing a name look the same in the picker.
    override fun getPickerViewText(): String {
        return city
    }
}
