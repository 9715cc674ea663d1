/*
 * Scrolls the message list to its last item, and does nothing when the recyclerview is not found.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.widgets.EventRecyclerView

internal class PrivateConversationActivityScrollToBottom11(private val activity: PrivateConversationActivity) {
  fun run() {
    activity.findViewById<EventRecyclerView>(R.id.recyclerview)?.scrollToPosition(
      activity.mAdapter.itemCount - 1
    )
  }
}
