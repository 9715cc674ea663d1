/*
 * Callback that receives a status, a description and an optional percentage, which defaults to
 * null.
 */
package com.bridedor.shiyu.interfaces.routerservice

interface RealNameCallback {
    fun onCallback(status :String, des:String, percent:Int?=null)
}
