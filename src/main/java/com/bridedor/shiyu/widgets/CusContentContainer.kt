/*
 * A ConstraintLayout serves as the content area for the panel library. It implements
 * IContentContainer and forwards each call to a ContentContainerImpl. The edit view id, the
 * auto-reset area id and the auto-reset flag are read from XML in init and handed to that
 * implementation. The implementation is created only in onFinishInflate, so no interface method
 * may run before inflation finishes. Touch dispatch also passes every event to the reset action.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.common.R
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.view.content.ContentContainerImpl
import com.effective.android.panel.view.content.IContentContainer
import com.effective.android.panel.view.content.IInputAction
import com.effective.android.panel.view.content.IResetAction

class CusContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IContentContainer {

    /**
     * lateinit: reading it before onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var contentContainer: ContentContainerImpl

    /**
     * Holds View.NO_ID when the attribute is missing from XML.
     */
    @IdRes
    private var editTextId: Int = 0

    @IdRes
    private var resetViewId: Int = 0

    /**
     * Defaults to true; the XML attribute replaces it only when present.
     */
    private var autoResetByOnTouch = true

    init {
        initView(attrs, defStyleAttr, 0)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The values are copied into fields before recycle, because the TypedArray must not be
        // read after it is released.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CusContentContainer, defStyleAttr, 0)
        this.editTextId = typeArray.getResourceId(R.styleable.CusContentContainer_cus_edit_view, View.NO_ID)
        this.resetViewId = typeArray.getResourceId(R.styleable.CusContentContainer_cus_auto_reset_area, View.NO_ID)
        this.autoResetByOnTouch = typeArray.getBoolean(R.styleable.CusContentContainer_cus_auto_reset_enable, autoResetByOnTouch)
        typeArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Created only after the children are inflated, so the ids read in init refer to views
        // that already exist.
        this.contentContainer = ContentContainerImpl(this, autoResetByOnTouch, editTextId, resetViewId)
    }

    override fun findTriggerView(@IdRes id: Int): View? {
        return contentContainer.findTriggerView(id)
    }

    override fun changeContainerHeight(targetHeight: Int) {
        contentContainer.changeContainerHeight(targetHeight)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var isIntercept = super.dispatchTouchEvent(ev)
        // The reset action sees the event after the normal dispatch
        isIntercept = isIntercept or resetActionImpl.hookDispatchTouchEvent(ev, isIntercept)
        return isIntercept
    }

     override fun onTouchEvent(event: MotionEvent): Boolean {
         return super.onTouchEvent(event)
    }

    override fun getInputActionImpl(): IInputAction {
        return contentContainer.inputActionImpl
    }

    override fun getResetActionImpl(): IResetAction {
        return contentContainer.resetActionImpl
    }

    /**
     * Layout is passed through unchanged; this class adds no positioning of its own.
     */
    override fun layoutContainer(l: Int, t: Int, r: Int, b: Int, contentScrollMeasurer: List<ContentScrollMeasurer>, defaultScrollHeight: Int, canScrollOutsize: Boolean, reset: Boolean) {
        contentContainer.layoutContainer(l, t, r, b, contentScrollMeasurer, defaultScrollHeight, canScrollOutsize, reset)
    }
}
