/*
 * Base for bottom sheet dialogs: the view is inflated from getLayoutId(), initViews runs once it
 * exists, and each onStart sizes the sheet to getHeight(), clears its background and opens it
 * fully expanded. EventBus registration follows isRegisterEventBus from onCreate to onDestroy.
 */
package com.bridedor.shiyu.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import java.util.logging.Logger

/**
 * 底部弹出面板基类：高度固定为 getHeight()（px），打开即完全展开。
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    val logger: Logger by lazy { Logger.getLogger(javaClass.simpleName) }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /** 面板高度，单位 px */
    abstract fun getHeight(): Int

    open fun isRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // If the dialog or its design_bottom_sheet container is missing, the sheet keeps its
        // default size and state.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // A transparent container leaves the visible background to the inflated layout.
        sheet.setBackgroundColor(Color.TRANSPARENT)
        sheet.layoutParams = sheet.layoutParams.apply { height = getHeight() }
        BottomSheetBehavior.from(sheet).apply {
            // Peek height equals the full height, so dragging down does not stop at a shorter
            // collapsed state.
            peekHeight = getHeight()
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
