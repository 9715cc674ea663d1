/*
 * Supplies the adapter library's BaseAnimation with three parallel animators for an item view. The
 * scale pair grows from 0, overshoots to 1.3 and settles at 1, while alpha rises from 0.3 to 1.
 * All three last 500 ms after a 200 ms delay.
 */
package com.bridedor.shiyu.widgets.adapter_animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class ScaleFadeInAnimation : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // 缩放动画
        val scaleX : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.3f, 1f)
        scaleX.duration = 500
        scaleX.interpolator = DecelerateInterpolator()
        scaleX.startDelay = 200

        val scaleY : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.3f, 1f)
        scaleY.duration = 500
        scaleY.startDelay = 200
        scaleY.interpolator = DecelerateInterpolator()

        // 渐变透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f)
        alpha.duration = 500
        alpha.startDelay = 200

        return arrayOf(scaleX,scaleY,alpha)
    }

}
