/*
 * Holds an optional refundId string, which is null unless given.
 */
package com.bridedor.shiyu.bean.forms

class KsEventForm(var refundId:String? = null)
