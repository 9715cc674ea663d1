/*
 * Shows a custom-layout overlay on the activity with a translucent backdrop and no animations; a
 * touch closes it, and it is shown at most once per id.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import com.bridedor.shiyu.common.R
import me.toptas.fancyshowcase.FancyShowCaseView

object GuideManager {

    /**
     * backgroundColor is a color resource id resolved through GlobalUtils.getColor.
     */
    fun showGuide(
        act: Activity,
        layoutResource: Int,
        id: String,
        backgroundColor: Int = R.color.percent40translucentBlack
    ) {

        FancyShowCaseView.Builder(act)
            .fitSystemWindows(false)
            .backgroundColor(GlobalUtils.getColor(backgroundColor))
            .closeOnTouch(true)
            .customView(layoutResource, null)
            .showOnce(id)
            .exitAnimation(null)
            .enterAnimation(null)
            .build()
            .show()
    }
}
