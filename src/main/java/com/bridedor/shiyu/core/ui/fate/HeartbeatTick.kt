/*
 * Shows rotating name pairs: each tick value picks one of four TextViews and passes the current
 * list entry's male and female values to the activity's startAnimationpmd. The counter, shared
 * through an IntRef, then advances.
 */
package com.bridedor.shiyu.core.ui.fate

import android.widget.TextView
import com.bridedor.shiyu.bean.beans.NamePairsVO
import com.bridedor.shiyu.core.R
import kotlin.jvm.internal.Ref

internal class HeartbeatTick(private val animationCount: Ref.IntRef, private val list: List<NamePairsVO?>, private val activity: VideoFateActivity) : (Long) -> Unit {

    override fun invoke(l: Long) {
        // Wraps to the start once the counter reaches list size; for an empty list getOrNull
        // passes nulls.
        if (animationCount.element == list.size) animationCount.element = 0;
        when {
            // Ticks 0, 1, 2, 3 map to tv_sc_1, tv_sc_3, tv_sc_2, tv_sc_4; negative ticks match no
            // branch.
            l % 4 == 0L -> {
                activity.startAnimationpmd(activity.findViewById<TextView>(R.id.tv_sc_1), list.getOrNull(animationCount.element)?.male,
                    list.getOrNull(animationCount.element)?.female)
            }
            l % 4 == 1L -> {
                activity.startAnimationpmd(activity.findViewById<TextView>(R.id.tv_sc_3), list.getOrNull(animationCount.element)?.male,
                    list.getOrNull(animationCount.element)?.female)
            }
            l % 4 == 2L -> {
                activity.startAnimationpmd(activity.findViewById<TextView>(R.id.tv_sc_2), list.getOrNull(animationCount.element)?.male,
                    list.getOrNull(animationCount.element)?.female)
            }
            l % 4 == 3L -> {
                activity.startAnimationpmd(activity.findViewById<TextView>(R.id.tv_sc_4), list.getOrNull(animationCount.element)?.male,
                    list.getOrNull(animationCount.element)?.female)
            }
        }
        animationCount.element++
    }
}
