/*
 * Wraps one mutable Long score, which defaults to zero when omitted.
 */
package com.bridedor.shiyu.bean.beans

class ContributionEvent(var score:Long = 0L)
