/*
 * Wraps a TplBean and, on construction, copies its context's insert flag and computes an expiry
 * time.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

class HomeHeadLineMessageBean(tpl: TplBean) {
    var tpl: TplBean = tpl

    var played = false
    var pushed = false
    var insert = false
    var expirationTime = 0L

    init {
        insert = this.tpl.context?.insert ?: false

        // -1 means the message never expires
        expirationTime = if (this.tpl.context == null || this.tpl.context!!.seconds == 0L) {
            -1
        } else {
            // Seconds become milliseconds, so 30 seconds gives now plus 30000.
            System.currentTimeMillis() + this.tpl.context!!.seconds * 1000
        }
    }
}
