/*
 * Callbacks for a second-level comment: tapping it, praising it, and long-pressing it, where the
 * long press also passes the pressed view.
 */
package com.bridedor.shiyu.interfaces

import android.view.View
import com.bridedor.shiyu.bean.beans.DynamicComment

interface SecondCommentClickListener {
    fun secondCommentClick(secondComment: DynamicComment)
    fun praise(secondComment: DynamicComment)
    fun secondLongCommentClick(view:View,secondComment: DynamicComment)
}
