// Stand-in for XPopup (com.lxj.xpopup), not served: the builder the app uses for a loading popup.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.impl.LoadingPopupView

class XPopup {
    class Builder(private val context: Context) {
        private var hasShadowBg = true

        /** Whether the screen behind the popup is dimmed. */
        fun hasShadowBg(hasShadowBg: Boolean) = apply { this.hasShadowBg = hasShadowBg }

        fun asLoading(title: CharSequence?) = LoadingPopupView(context, title, hasShadowBg)
    }
}
