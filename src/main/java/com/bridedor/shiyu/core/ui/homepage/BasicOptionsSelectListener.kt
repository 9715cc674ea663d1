/*
 * Saves one basic-profile field chosen in a picker. The activity's mCurrentItemOptionsType selects
 * which UpdateUserInfoForm field gets the chosen item, and the form is sent through the activity's
 * view model.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bridedor.shiyu.bean.beans.BasicStatusBean
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm

/**
 * 基础资料选项选中后，按当前面板的类型（mCurrentItemOptionsType）保存对应字段。
 */
internal class BasicOptionsSelectListener(
    private val list: List<BasicStatusBean>,
    private val activity: EditInfoActivity
) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // Only the first column is read; an index outside the list saves nothing.
        val item = list.getOrNull(options1) ?: return
        // Enum-like fields send itemKey. Height and weight send itemValue as a number, so "170"
        // gives 170 and text that is not a plain integer gives null. Any other type returns
        // without saving.
        val form = when (activity.mCurrentItemOptionsType) {
            "EducationType" -> UpdateUserInfoForm(education = item.itemKey)
            "IncomeType" -> UpdateUserInfoForm(income = item.itemKey)
            "LiveStatusType" -> UpdateUserInfoForm(liveStatus = item.itemKey)
            "HouseStatusType" -> UpdateUserInfoForm(houseStatus = item.itemKey)
            "CarStatusType" -> UpdateUserInfoForm(carStatus = item.itemKey)
            "LiveTogetherType" -> UpdateUserInfoForm(liveTogetherStatus = item.itemKey)
            "Height" -> UpdateUserInfoForm(height = item.itemValue.toIntOrNull())
            "Weight" -> UpdateUserInfoForm(weight = item.itemValue.toIntOrNull())
            else -> return
        }
        activity.mEditInfoViewModel.updateBasicInfo(form)
    }
}
