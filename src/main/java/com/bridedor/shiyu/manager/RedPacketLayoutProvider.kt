/*
 * Supplies the layout resource inflated for the top red-packet dialog.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.common.R

internal object RedPacketLayoutProvider : Function0<Int> {

    override fun invoke(): Int {
        return R.layout.dialog_top_red_packet
    }

}
