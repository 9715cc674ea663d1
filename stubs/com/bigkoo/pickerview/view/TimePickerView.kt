// Stand-in for PickerView (com.bigkoo.pickerview.view), not served: year-to-second wheels within a date range; returnData reports the chosen date.
package com.bigkoo.pickerview.view

import android.view.View
import android.widget.LinearLayout
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.view.WheelView
import java.util.Calendar
import java.util.Date

/** The layout must hold WheelViews with ids year, month, day, hour, min and second; without a layout they are built here. */
class TimePickerView(options: PickerOptions) : BasePickerView(options) {
    private val wheels: List<WheelView>
    private val start = options.startDate ?: Calendar.getInstance().apply { set(1900, 0, 1, 0, 0, 0) }
    private val end = options.endDate ?: Calendar.getInstance().apply { set(2100, 11, 31, 23, 59, 59) }
    /** The values each wheel offers, in Calendar units (months 0-based). */
    private val values = Array(6) { emptyList<Int>() }

    init {
        val ids = listOf(R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second)
        val view = inflateContent {
            LinearLayout(context).apply {
                ids.forEach { id -> addView(WheelView(context).apply { this.id = id }, LinearLayout.LayoutParams(0, -2, 1f)) }
            }
        }
        wheels = ids.map { view.requireViewById<WheelView>(it) }
        wheels.forEachIndexed { i, w ->
            options.style(w)
            w.label = options.labels[i]
            w.visibility = if (options.type.getOrElse(i) { false }) View.VISIBLE else View.GONE
            w.onItemSelected = {
                fill(date())
                options.timeSelectChangeListener?.onTimeSelectChanged(date().time)
            }
        }
        val initial = (options.date ?: Calendar.getInstance()).clone() as Calendar
        if (initial.before(start)) initial.timeInMillis = start.timeInMillis
        if (initial.after(end)) initial.timeInMillis = end.timeInMillis
        fill(initial)
    }

    /** Rebuilds the month and day lists for the chosen year and month, keeping the choice inside the range. */
    private fun fill(c: Calendar) {
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val sy = start.get(Calendar.YEAR)
        val ey = end.get(Calendar.YEAR)
        val firstMonth = if (year == sy) start.get(Calendar.MONTH) else 0
        val lastMonth = if (year == ey) end.get(Calendar.MONTH) else 11
        val m = month.coerceIn(firstMonth, lastMonth)
        val firstDay = if (year == sy && m == start.get(Calendar.MONTH)) start.get(Calendar.DAY_OF_MONTH) else 1
        val monthLength = Calendar.getInstance().apply { clear(); set(year, m, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        val lastDay = if (year == ey && m == end.get(Calendar.MONTH)) end.get(Calendar.DAY_OF_MONTH) else monthLength
        values[0] = (sy..ey).toList()
        values[1] = (firstMonth..lastMonth).toList()
        values[2] = (firstDay..lastDay).toList()
        values[3] = (0..23).toList()
        values[4] = (0..59).toList()
        values[5] = (0..59).toList()
        val chosen = intArrayOf(year, m, c.get(Calendar.DAY_OF_MONTH).coerceIn(firstDay, lastDay),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))
        for (i in 0 until 6) {
            wheels[i].items = values[i].map { (if (i == 1) it + 1 else it).toString() }
            wheels[i].currentItem = values[i].indexOf(chosen[i]).coerceAtLeast(0)
        }
    }

    private fun date(): Calendar {
        fun v(i: Int) = values[i].getOrElse(wheels[i].currentItem) { values[i].first() }
        return Calendar.getInstance().apply {
            clear()
            set(v(0), v(1), 1, v(3), v(4), v(5))
            set(Calendar.DAY_OF_MONTH, v(2).coerceAtMost(getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
    }

    /** Hands the chosen date to the builder's listener. */
    fun returnData() {
        options.timeSelectListener?.onTimeSelect(date().time, null)
    }
}
