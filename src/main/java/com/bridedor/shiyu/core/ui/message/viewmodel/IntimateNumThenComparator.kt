/*
 * Wraps a primary comparator and breaks its ties by intimateNum in descending order.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation

class IntimateNumThenComparator(
    private val thisComparator: Comparator<LocalConversation>
) : Comparator<LocalConversation> {
    /**
     * A missing showUserInfo counts as 0; with the primary equal, intimateNum 5 versus 3 gives
     * compareValues(3, 5) < 0, so 5 sorts first.
     */
    override fun compare(o: LocalConversation, o1: LocalConversation): Int {
        val result = thisComparator.compare(o, o1)
        if (result == 0) {
            return compareValues(
                o1.showUserInfo?.intimateNum ?: 0,
                o.showUserInfo?.intimateNum ?: 0
            )
        }
        return result
    }
}
