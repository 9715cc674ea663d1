/*
 * Serializable stream description: an rtmp string, a domain, a stream key and a type.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PlayInfo : Serializable {
    /**
     * Each constant's value is the same text as its name.
     */
    companion object{
        const val Regex : String = "Regex"
        const val Url : String = "Url"
    }
    var rtmp: String = ""
    var type: String = ""//Regex 或 Url
    var domain: String = ""
    var streamKey: String = ""

}
