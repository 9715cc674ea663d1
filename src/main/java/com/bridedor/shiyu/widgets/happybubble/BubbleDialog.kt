package com.bridedor.shiyu.widgets.happybubble

import android.app.Dialog
import android.content.Context

/**
 * 气泡样式的提示弹框。
 */
open class BubbleDialog(context: Context) : Dialog(context)
