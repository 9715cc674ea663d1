/*
 * Carries a list of MarqueeList that defaults to a new empty ArrayList for each instance.
 */
package com.bridedor.shiyu.bean.events

import com.bridedor.shiyu.bean.beans.MarqueeList

class DyPMDEvent(var marqueeList: List<MarqueeList> =ArrayList()
)
