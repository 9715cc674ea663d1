/*
 * Turns a fee and an optional description into picker text.
 */
package com.bridedor.shiyu.bean.beans

import com.contrarywind.interfaces.IPickerViewData

data class CallFee(var fee:String="",var desc:String="") : IPickerViewData {
    override fun getPickerViewText():String{
        // For example, fee "0" gives "免费", fee "5" gives "5金币", and any non-empty desc is appended
        // in brackets.
        return if(desc.length>0){
            "${fee}金币($desc)"
        }else {
            if (fee == "0") "免费"
            else "$fee" + "金币"
        }
    }
}
