/*
 * Pairs a string event code, empty by default, with an untyped, nullable payload.
 */
package com.bridedor.shiyu.message_dispatch

class EventMessageModel {
    var eventCode: String = ""
    var eventData: Any? = null
}
