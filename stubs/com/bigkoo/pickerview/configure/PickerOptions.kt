// Stand-in for PickerView (com.bigkoo.pickerview.configure), not served: the settings a picker builder collects for its view.
package com.bigkoo.pickerview.configure

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import java.util.Calendar

/**
 * Unlike the library's PickerOptions, which takes a build type and has the builder set its context
 * field afterwards, this stub takes the Context in its constructor.
 */
class PickerOptions(val context: Context) {
    var optionsSelectListener: OnOptionsSelectListener? = null
    var timeSelectListener: OnTimeSelectListener? = null
    var timeSelectChangeListener: OnTimeSelectChangeListener? = null
    var layoutRes = 0
    var customListener: CustomListener? = null
    var isDialog = false
    var outSideCancelable = true
    var outSideColor = 0x00000000
    var bgColor = Color.WHITE
    var contentTextSizeSp = 18
    var textColorCenter = Color.parseColor("#2A2A2A")
    var textColorOut = Color.parseColor("#A8A8A8")
    var dividerColor = Color.parseColor("#D5D5D5")
    var itemsVisibleCount = 7
    var lineSpacingMultiplier = 1.6f
    var alphaGradient = false
    var centerLabel = true
    var restoreItem = false
    var option1 = 0
    var option2 = 0
    var type = booleanArrayOf(true, true, true, false, false, false)
    var date: Calendar? = null
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    var labels = arrayOf("年", "月", "日", "时", "分", "秒")

    fun style(wheel: WheelView) {
        wheel.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSizeSp.toFloat(), context.resources.displayMetrics)
        wheel.textColorCenter = textColorCenter
        wheel.textColorOut = textColorOut
        wheel.dividerColor = dividerColor
        wheel.itemsVisibleCount = itemsVisibleCount
        wheel.lineSpacingMultiplier = lineSpacingMultiplier
        wheel.alphaGradient = alphaGradient
        wheel.centerLabel = centerLabel
        wheel.requestLayout()
    }
}
