/*
 * Click handler that calls hide on the stored scroll view; when that view is null, a click does
 * nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import android.widget.HorizontalScrollView

import com.bridedor.shiyu.suger.hide

class HideAnimationClickListener(
    private val llAnimationZero: HorizontalScrollView?
) : (View) -> Unit {
   override fun invoke(it: View) {
        llAnimationZero?.hide()
    }
}
