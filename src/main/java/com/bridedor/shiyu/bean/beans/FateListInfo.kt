/*
 * Extends the inherited list result with an optional extData field, which stays null until
 * assigned.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class FateListInfo <T>: RootListData<T?>(){
    var extData:ExtDataBean? = null
}
