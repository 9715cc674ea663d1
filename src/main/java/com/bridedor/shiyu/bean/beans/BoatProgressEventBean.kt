/*
 * Fields are set after the empty constructor; the detail URL and packet list start as null.
 */
package com.bridedor.shiyu.bean.beans

class BoatProgressEventBean {

    constructor(){
    }

    var diff: Long = 0
    var finiedName: String = ""
    var finied: Int = 0
    var queryDetailUrl: String? = null
    var redPacketData: ArrayList<RedPacketData>? = null

}
