/*
 * Extends SessionForm with good and program ids, both defaulting to minus one.
 */
package com.bridedor.shiyu.bean.forms

class MallBuyForm(var goodId: Int = -1, var programId: Long = -1) : SessionForm()
