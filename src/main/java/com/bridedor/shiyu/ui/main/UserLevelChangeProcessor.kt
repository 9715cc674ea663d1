/*
 * Handles a user level change message by picking a level-up dialog for the bean and queueing it in
 * the global ordered dialog manager. Nothing is queued while the current activity is a private
 * conversation.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.core.ui.dialog.LevelUpDialog
import com.bridedor.shiyu.core.ui.dialog.LevelUpIntimateDialog
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.OrderDialogManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class UserLevelChangeProcessor : MessageProcessor.UserLevelChangeMessageProcessor {
    override fun process(data: UserUpLevelBean) {
        // No level-up dialog while a private conversation is open
        if (CommonInit.instance.currentActivity is PrivateConversationActivity) {
            return
        }
        // Only the exact string Intimate selects the intimate dialog; any other value, null
        // included, falls back to the plain level-up dialog.
        val dialog: BaseDialogFragment = if (data.levelType == "Intimate") {
            LevelUpIntimateDialog.newInstance(data)
        } else {
            LevelUpDialog.newInstance(data)
        }
        OrderDialogManager.addGlobalOrderDialog(dialog)
    }
}
