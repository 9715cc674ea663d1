/*
 * Click handler for the private conversation screen that hides the banner and its close icon,
 * looking both up by id on every click.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import android.widget.ImageView

internal class HideBannerAction(private val activity: PrivateConversationActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.findViewById<BGABanner>(R.id.bga_banner).hide()
        activity.findViewById<ImageView>(R.id.iv_banner_close).hide()
    }
}
