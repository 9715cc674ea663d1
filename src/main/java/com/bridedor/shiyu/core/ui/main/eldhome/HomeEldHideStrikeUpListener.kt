/*
 * Closes the strike-up panel by hiding its LinearLayout; requireView throws if the fragment has no
 * view when clicked.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.view.View
import android.widget.LinearLayout
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide

/** 老年版首页 strike_up 浮层的关闭点击监听。 */
internal class HomeEldHideStrikeUpListener(private val fragment: HomeEldFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_strike_up).hide()
    }
}
