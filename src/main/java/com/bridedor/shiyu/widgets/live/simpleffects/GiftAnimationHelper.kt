/*
 * Builds ObjectAnimators for the gift combo bar. Each returns an animator that has not been
 * started and that moves, fades or scales the given view, leaving starting and chaining to the
 * caller.
 */
package com.bridedor.shiyu.widgets.live.simpleffects

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * 礼物连击条的动画
 */
object GiftAnimationHelper {

    /**
     * 从左向右飞入（同时淡入，恢复上次移出时的透明度）
     */
    fun createFlyFromLtoR(target: View, star: Float, end: Float, duration: Long): ObjectAnimator {
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, star, end)
        // Alpha always starts from 0, so the view fades in from fully transparent whatever alpha
        // it had before.
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(target, translationX, alpha).setDuration(duration)
    }

    /**
     * 礼物数量先放大再回弹
     */
    fun scaleGiftNumNew(target: View): ObjectAnimator {
        // Keyframes 1.7, then 0.8, then 1 over 400 ms, so the number shrinks past normal size
        // before settling.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.7f, 0.8f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.7f, 0.8f, 1f)
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).setDuration(400)
    }

    /**
     * 移出并淡出
     */
    fun createFadeAnimator(target: View, star: Float, end: Float, duration: Long): ObjectAnimator {
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, star, end)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        return ObjectAnimator.ofPropertyValuesHolder(target, translationX, alpha).setDuration(duration)
    }
}
