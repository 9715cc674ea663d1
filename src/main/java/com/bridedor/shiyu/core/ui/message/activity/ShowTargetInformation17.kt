/*
 * Suspending wrapper that shows the target user's information through the activity.
 */
package com.bridedor.shiyu.core.ui.message.activity

internal suspend fun showTargetInformation17(activity: PrivateConversationActivity) {
    activity.showTargetUserInformation()
}
