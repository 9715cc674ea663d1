/*
 * Carries a floating View with its layout params and an excludeActs string list.
 */
package com.bridedor.shiyu.bean.beans

import android.view.View
import android.view.ViewGroup

data class FloatViewBean(var floatId: Int,var view: View,var excludeActs:List<String> ,var mLayoutParams:ViewGroup.LayoutParams) {
    override fun hashCode(): Int {
        return floatId
    }

    override fun equals(other: Any?): Boolean {
        // Two beans are equal whenever their floatId values match, even if their views differ.
        return other is FloatViewBean && other.hashCode()==hashCode()
    }

}
