/*
 * Pairs a profession id with its name, so a picker can list professions.
 */
package com.bridedor.shiyu.bean.beans

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class SingleProfession(        var professionId: Int = 0,
                                    var professionName: String = "") : Serializable, IPickerViewData {

    /**
     * The picker shows professionName as the row text, so a default empty name gives a blank row.
     */
    override fun getPickerViewText(): String {
        return professionName
    }
}
