/*
 * Wraps a primary comparator and breaks its ties by the conversation's operationTime, newest
 * first.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation

class OperationTimeThenComparator(
    private val thisComparator: Comparator<LocalConversation>
) : Comparator<LocalConversation> {
    override fun compare(o: LocalConversation, o1: LocalConversation): Int {
        val result = thisComparator.compare(o, o1)
        if (result == 0) {
            // The arguments are swapped so that a larger operationTime compares as smaller and
            // sorts earlier.
            return compareValues(o1.conversation.operationTime, o.conversation.operationTime)
        }
        return result
    }
}
