/*
 * Extends RootListData with unlock and view counts plus guide and touch text, defaulting to zero
 * or empty.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class HeartListInfo<T> : RootListData<T>() {
    var remainUnlockTimes = 0
    var viewNum = 0
    var guideText : String = ""
    var touchType : String = ""
    var touchText : String = ""
}
