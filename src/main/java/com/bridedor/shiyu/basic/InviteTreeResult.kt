/*
 * Pairs a content string with an optional ExtraAttribute that is null by default.
 */
package com.bridedor.shiyu.basic

import com.bridedor.shiyu.bean.beans.ExtraAttribute

class InviteTreeResult(
    var content : String ="",
    var extraAttribute: ExtraAttribute? =null
)
