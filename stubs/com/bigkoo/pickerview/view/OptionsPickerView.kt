// Stand-in for PickerView (com.bigkoo.pickerview.view), not served: up to three option wheels (the second depends on the first); returnData reports the chosen indexes.
package com.bigkoo.pickerview.view

import android.view.View
import android.widget.LinearLayout
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.view.WheelView

/** The layout must hold WheelViews with ids options1..options3; without a layout the three wheels are built here. */
class OptionsPickerView<T>(options: PickerOptions) : BasePickerView(options) {
    private val wheels: List<WheelView>
    private var options2Items: List<List<*>>? = null

    init {
        val ids = listOf(R.id.options1, R.id.options2, R.id.options3)
        val view = inflateContent {
            LinearLayout(context).apply {
                ids.forEach { id -> addView(WheelView(context).apply { this.id = id }, LinearLayout.LayoutParams(0, -2, 1f)) }
            }
        }
        wheels = ids.map { view.requireViewById<WheelView>(it) }
        wheels.forEach(options::style)
        wheels[0].onItemSelected = { index ->
            wheels[1].items = texts(options2Items?.getOrNull(index))
            if (options.restoreItem) wheels[1].currentItem = 0
        }
    }

    private fun texts(items: List<*>?): List<String> =
        items?.map { if (it is IPickerViewData) it.pickerViewText else it.toString() } ?: emptyList()

    /** First wheel items, and for each of them the second wheel's items (a wheel with none is hidden). */
    @JvmOverloads
    fun setPicker(options1Items: List<*>?, options2Items: List<List<*>>? = null) {
        this.options2Items = options2Items
        wheels[0].items = texts(options1Items)
        wheels[0].currentItem = options.option1
        wheels[1].items = texts(options2Items?.getOrNull(wheels[0].currentItem))
        wheels[1].currentItem = options.option2
        wheels[1].visibility = if (options2Items == null) View.GONE else View.VISIBLE
        wheels[2].visibility = View.GONE
    }

    /** Hands the chosen indexes to the builder's listener. */
    fun returnData() {
        options.optionsSelectListener?.onOptionsSelect(wheels[0].currentItem, wheels[1].currentItem, wheels[2].currentItem, null)
    }
}
