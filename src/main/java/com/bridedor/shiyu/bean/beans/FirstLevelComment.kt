/*
 * Extends SingleComment with a RootListData of further SingleComment items, newly constructed per
 * instance.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData
import java.io.Serializable

class FirstLevelComment : SingleComment(),Serializable{
    var leafComment = RootListData<SingleComment>()
}
