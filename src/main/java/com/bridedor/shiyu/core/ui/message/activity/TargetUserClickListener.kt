/*
 * Click handler that either opens PredestinationActivity for the friend user or asks the
 * activity's predestination view model to search, depending on the label's text.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.core.ui.predestination.PredestinationActivity

class TargetUserClickListener(
    private val tv_yfcs: TextView?,
    private val activity: PrivateConversationActivity,
    private val basic: ConversationBasicBean,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Only text exactly equal to this literal opens the activity. A null view or null text
        // falls through to the search call.
        if (tv_yfcs?.text?.equals("缘分测算") == true) {
            val intent = Intent(activity, PredestinationActivity::class.java)
            // The receiving activity reads the friend's user id from the "targetId" extra.
            intent.putExtra("targetId", basic.friendUser.userId)
            activity.startActivity(intent)
        } else {
            activity.mPredestinationViewModel.searchCalculate(basic.friendUser.userId)
        }
    }
}
