/*
 * Callback that receives a voice call state string and an optional, nullable duration.
 */
package com.bridedor.shiyu.interfaces

interface CallChangeListener {
    fun voiceChange(state:String,duration:Long?)
}
