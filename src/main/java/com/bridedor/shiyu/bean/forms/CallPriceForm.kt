/*
 * Plain class pairing a callType string with a friendId; both must be given at construction.
 */
package com.bridedor.shiyu.bean.forms

class CallPriceForm(
    var callType: String,
    var friendId: Long
)
