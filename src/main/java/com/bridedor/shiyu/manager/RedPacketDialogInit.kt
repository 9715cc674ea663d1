/*
 * Sets up the top red-packet dialog when it is shown: nickname, chat text and a circular header
 * image, then touch handling. RedPacketTouchHandler passes each touch on the root view to a
 * gesture detector. The detector's RedPacketGestureListener opens the chat on a tap or closes the
 * dialog on an upward swipe.
 */
package com.bridedor.shiyu.manager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.onTouch
import com.bridedor.shiyu.utils.GlideUtil

internal class RedPacketDialogInit(private val info: FateMatchBean) : Function2<BaseDialogFragment, View, Unit> {

    override fun invoke(dialog: BaseDialogFragment, rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_nickname).text = info.nickname
        rootView.findViewById<TextView>(R.id.tv_content).text = info.chatText
        GlideUtil.loadCircular(
            CommonInit.instance.getApp(), info.headPic, rootView.findViewById<ImageView>(R.id.sdv_header), 16
        )
        val detector = GestureDetectorCompat(
            rootView.context, RedPacketGestureListener(info, dialog)
        )
        rootView.onTouch(RedPacketTouchHandler(detector))
        // Dismisses the dialog after 5000 ms even if no gesture happens.
        rootView.postDelayed({
            dialog.dismiss()
        }, 5000)
    }

}
