/*
 * Orders conversations by intimateLevel, highest first, treating a missing showUserInfo as level
 * 0.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation

class ShowUserIntimateLevelComparator : Comparator<LocalConversation> {
    override fun compare(o: LocalConversation, o1: LocalConversation): Int {
        // Swapped operands give descending order: levels 4 and 2 yield compareValues(2, 4) < 0,
        // putting 4 first.
        return compareValues(
            o1.showUserInfo?.intimateLevel ?: 0,
            o.showUserInfo?.intimateLevel ?: 0
        )
    }
}
