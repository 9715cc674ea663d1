/*
 * Carries a required pkId and a giftId that is null unless given, on top of whatever SessionForm
 * adds.
 */
package com.bridedor.shiyu.bean.forms

class AcceptPkForm(var giftId: Int? = null, var pkId: Int) : SessionForm()
