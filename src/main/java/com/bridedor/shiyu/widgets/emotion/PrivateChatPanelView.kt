package com.bridedor.shiyu.widgets.emotion

import android.content.Context
import android.util.AttributeSet
import com.effective.android.panel.view.panel.PanelView

/**
 * 私聊输入区的面板（表情等），由 PanelSwitchHelper 按 id 切换。
 */
class PrivateChatPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PanelView(context, attrs, defStyleAttr)
