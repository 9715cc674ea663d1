/*
 * Carries nullable top and type strings, each defaulting to an empty string.
 */
package com.bridedor.shiyu.bean.beans

class  MonthPKResultEvent(
        var top:String? = "",
        var type:String? = ""
){

}
