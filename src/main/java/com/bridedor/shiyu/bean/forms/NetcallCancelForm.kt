/*
 * Pairs a required call id with a required cancel type string; neither has a default.
 */
package com.bridedor.shiyu.bean.forms

class NetcallCancelForm(var callId: Long, var cancelType: String)
