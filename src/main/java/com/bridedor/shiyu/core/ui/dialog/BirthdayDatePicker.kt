/*
 * Wraps the pickerview TimePickerView as a year, month and day picker anchored to the bottom of
 * the screen for choosing a birthday. The init block fills any missing start, end or initial date
 * from today. show() then builds the picker with a custom layout whose own confirm and cancel
 * buttons call returnData and dismiss. It resizes the picker's container before displaying it, and
 * chosen dates reach the caller through the OnTimeSelectListener passed in. Each call to show()
 * builds a new picker.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import java.util.Calendar

class BirthdayDatePicker(
    var context: Context,
    var listener: OnTimeSelectListener,
    var startDate: Calendar? = null,
    var endDate: Calendar? = null,
    var selectedDate: Calendar? = null
) {

    /**
     * This stays null until show() runs. The custom layout's click handlers read it when tapped,
     * so they act on the picker built in that same call.
     */
    internal var birthdayPicker: TimePickerView? = null


    /**
     * All defaults are relative to the current year Y, with today's month and day. The range runs
     * from Y-80 to today, and the wheels start at Y-25. Because set(y, m, d) changes only the date
     * fields, the time of day stays at the current time.
     */
    init {
        val selectedDateCalendar = Calendar.getInstance()
        var year = selectedDateCalendar.get(Calendar.YEAR)
        val month = selectedDateCalendar.get(Calendar.MONTH)
        val day = selectedDateCalendar.get(Calendar.DAY_OF_MONTH)

        if (startDate == null) {
            this.startDate = Calendar.getInstance()
            this.startDate!!.set(year - 80, month, day)
        }
        if (endDate == null) {
            endDate = Calendar.getInstance()
            endDate!!.set(year, month, day)
        }
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance()
            selectedDate!!.set(year - 25, month, day)
        }
    }


    fun show() {
        // setType enables only the year, month and day wheels, and setLabel blanks all six unit
        // labels.
        birthdayPicker = TimePickerBuilder(context, listener)
            .setRangDate(startDate, endDate)
            .setDate(selectedDate)
            .setSubmitColor(GlobalUtils.getColor(R.color.black_333))//确定按钮文字颜色
            .setCancelColor(GlobalUtils.getColor(R.color.black_333))//取消按钮文字颜色
            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
            .setLayoutRes(R.layout.view_timer_update, object : CustomListener {
                override fun customLayout(v: View?) {
                    if (v == null) {
                        return
                    }
                    v.findViewById<View>(R.id.tv_yes).onClickNew {
                        // returnData must run before dismiss so the selected date is delivered;
                        // the cancel button only dismisses, so the listener is not called.
                        birthdayPicker?.returnData()
                        birthdayPicker?.dismiss()
                    }

                    v.findViewById<View>(R.id.tv_cancel).onClickNew {
                        birthdayPicker?.dismiss()
                    }

                }
            })
            .setTitleSize(16)//标题文字大小
            .setSubCalSize(14)
            .setLabel("", "", "", "", "", "")
            .setTitleColor(GlobalUtils.getColor(R.color.black_333))//标题文字颜色
            .setTimeSelectChangeListener {
                Log.i("pvTime", "onTimeSelectChanged");
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .addOnCancelClickListener {
                Log.i(
                    "pvTime",
                    "onCancelClickListener"
                );
            }
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(4f)
            .isAlphaGradient(true)
            .setDividerColor(Color.TRANSPARENT)//分割线颜色
            .setOutSideColor(0x33000000)
            .build()

        // The back key does not close the picker, so it closes only through its buttons or a tap
        // outside.
        birthdayPicker?.setKeyBackCancelable(false)
//找到dialog的布局，找到布局的layoutParams，修改宽高的值，set回dialog即可。
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            dp2px(350),
            Gravity.BOTTOM
        )

//设置 margin 值,这里设置左右 margin 为0
        params.leftMargin = 0
        params.rightMargin = 0

        // This replaces the container's layout with full width, a height of 350dp and bottom
        // gravity, and it must happen before show() to take effect.
        birthdayPicker?.dialogContainerLayout?.layoutParams = params
        birthdayPicker?.show()

    }

}
