/*
 * Callbacks from an emoji input panel: picking an emotion by type, long-pressing one along with
 * its view, deleting, sending, releasing a press, and showing privileges for a code.
 */
package com.bridedor.shiyu.interfaces

import android.view.View
import com.bridedor.shiyu.widgets.emotion.Emotion

interface EmojiInputListener {
    fun onClick(type: String,emotion: Emotion)
    fun onClickDelete()  //点击删除按钮
    fun onClickSend() //点击发送按钮
    fun onActionUp()   //按下按钮之后抬起的事件
    fun onLongClick(type:String,view:View,emotion: Emotion)
    fun showPrivilegeFragment(code:String) //显示权限特权
}
