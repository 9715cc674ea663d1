package com.bridedor.shiyu.bean.events

import com.bridedor.shiyu.bean.beans.TicketList

/**
 * 选中优惠券
 */
class YHQEvent(
    var mTicketList: TicketList
)
