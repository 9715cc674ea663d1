// Stand-in for PickerView (com.bigkoo.pickerview.builder), not served: builds an option picker (up to three dependent wheels).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * The title-bar settings (title, submit and cancel colours) belong to the library's own title
 * bar; this stand-in shows the wheels in the caller's layout only, so they change nothing.
 */
class OptionsPickerBuilder(context: Context, listener: OnOptionsSelectListener) {
    private val options = PickerOptions(context).apply { optionsSelectListener = listener }

    fun setLayoutRes(res: Int, listener: CustomListener?) = apply { options.layoutRes = res; options.customListener = listener }
    fun isDialog(isDialog: Boolean) = apply { options.isDialog = isDialog }
    fun setContentTextSize(sp: Int) = apply { options.contentTextSizeSp = sp }
    fun setDividerColor(color: Int) = apply { options.dividerColor = color }
    fun setBgColor(color: Int) = apply { options.bgColor = color }
    fun setTitleBgColor(color: Int) = this
    fun setTitleColor(color: Int) = this
    fun setCancelColor(color: Int) = this
    fun setSubmitColor(color: Int) = this
    fun setTextColorCenter(color: Int) = apply { options.textColorCenter = color }
    fun setTextColorOut(color: Int) = apply { options.textColorOut = color }
    fun setItemVisibleCount(count: Int) = apply { options.itemsVisibleCount = count }
    fun setLineSpacingMultiplier(multiplier: Float) = apply { options.lineSpacingMultiplier = multiplier }
    fun isAlphaGradient(gradient: Boolean) = apply { options.alphaGradient = gradient }
    /** Whether the second wheel goes back to its first item when the first wheel changes. */
    fun isRestoreItem(restore: Boolean) = apply { options.restoreItem = restore }
    fun isCenterLabel(centerLabel: Boolean) = apply { options.centerLabel = centerLabel }
    fun setOutSideColor(color: Int) = apply { options.outSideColor = color }
    fun setSelectOptions(option1: Int, option2: Int) = apply { options.option1 = option1; options.option2 = option2 }

    fun <T> build() = OptionsPickerView<T>(options)
}
