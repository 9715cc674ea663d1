/*
 * Holds three strings defaulting to empty and a flag defaulting to false.
 */
package com.bridedor.shiyu.basic

class GlobalConfigResult(
    var realNameType : String = "",
    var csjAppId : String = "",
    var openLog: String = "",
    var upLoadLog: Boolean = false
)
