/*
 * A SeekBar with range 0 to 100 whose change callbacks are passed on through its own listener
 * interface, carrying this bar.
 */
package com.bridedor.shiyu.core.widgets.faceunity

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * 美颜强度滑杆（0..100 的整数刻度），进度变化经 [OnProgressChangeListener] 回调。
 */
class DiscreteSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    interface OnProgressChangeListener {
        fun onProgressChanged(bar: DiscreteSeekBar, value: Int, fromUser: Boolean)
        fun onStartTrackingTouch(bar: DiscreteSeekBar)
        fun onStopTrackingTouch(bar: DiscreteSeekBar)
    }

    init {
        max = 100
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        // Passing null clears the platform listener. Otherwise a wrapper forwards each of the
        // three callbacks with this DiscreteSeekBar instead of the SeekBar argument, and with the
        // progress unchanged.
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                listener.onProgressChanged(this@DiscreteSeekBar, progress, fromUser)

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@DiscreteSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@DiscreteSeekBar)
        })
    }
}
