// Stand-in for PickerView (com.bigkoo.pickerview.builder), not served: builds a date/time picker (year to second wheels).
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

/**
 * The title-bar settings (title size and colour, submit and cancel colours and listener, sub
 * calendar size) belong to the library's own title bar; this stand-in shows the wheels in the
 * caller's layout only, so they change nothing.
 */
class TimePickerBuilder(context: Context, listener: OnTimeSelectListener) {
    private val options = PickerOptions(context).apply { timeSelectListener = listener }

    fun setLayoutRes(res: Int, listener: CustomListener?) = apply { options.layoutRes = res; options.customListener = listener }
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply { options.startDate = startDate; options.endDate = endDate }
    fun setDate(date: Calendar?) = apply { options.date = date }
    /** Which of year, month, day, hour, minute, second are shown. */
    fun setType(type: BooleanArray) = apply { options.type = type }
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { options.labels = arrayOf(year, month, day, hours, mins, seconds) }
    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener?) = apply { options.timeSelectChangeListener = listener }
    fun isDialog(isDialog: Boolean) = apply { options.isDialog = isDialog }
    fun setOutSideCancelable(cancelable: Boolean) = apply { options.outSideCancelable = cancelable }
    fun setOutSideColor(color: Int) = apply { options.outSideColor = color }
    fun setDividerColor(color: Int) = apply { options.dividerColor = color }
    fun setItemVisibleCount(count: Int) = apply { options.itemsVisibleCount = count }
    fun setLineSpacingMultiplier(multiplier: Float) = apply { options.lineSpacingMultiplier = multiplier }
    fun isAlphaGradient(gradient: Boolean) = apply { options.alphaGradient = gradient }
    fun setTitleSize(size: Int) = this
    fun setTitleColor(color: Int) = this
    fun setSubCalSize(size: Int) = this
    fun setSubmitColor(color: Int) = this
    fun setCancelColor(color: Int) = this
    fun addOnCancelClickListener(listener: View.OnClickListener?) = this

    fun build() = TimePickerView(options)
}
