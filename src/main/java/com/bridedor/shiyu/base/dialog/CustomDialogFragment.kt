/*
 * Turns caller-supplied FDBuilder lambdas into a dialog, so no subclass is needed. newInstance
 * puts the builder in a plain field, not in arguments, so a recreated fragment comes back without
 * it; every override reads that field and falls back to layout 0 and order -1 when it is null.
 */
package com.bridedor.shiyu.base.dialog

import android.os.Bundle
import android.view.View
import com.bridedor.shiyu.base.BaseDialogFragment

class CustomDialogFragment : BaseDialogFragment() {

    class FDBuilder(
        val layoutId: () -> Int,
        val onStart: (BaseDialogFragment) -> Unit = {},
        val initViews: (BaseDialogFragment, View) -> Unit = { _,_ -> },
        val onClose: () -> Unit = {},
        val order: Int = -1
    )

    var builder: FDBuilder? = null

    companion object {
        fun newInstance(
            builder: FDBuilder
        ): CustomDialogFragment {
            val fragment = CustomDialogFragment()
            fragment.builder = builder
            return fragment
        }
    }

    override fun onStart() {
        // Runs the caller's hook before the base class's own start handling.
        builder?.onStart?.invoke(this)
        super.onStart()
    }

    override fun initViews() {

    }

    override fun configDialog() {

    }

    override fun getLayoutId() = builder?.layoutId?.invoke() ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored or builder-less dialog has nothing to show, so close it
        if (savedInstanceState != null) {
            this.dismiss()
        }
        if (builder == null) this.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        builder?.initViews?.invoke(this, view)
    }

    override fun order() = builder?.order ?: -1

    override fun onDestroy() {
        super.onDestroy()
        // Also fires when onCreate dismissed the dialog, since the fragment is still destroyed.
        builder?.onClose?.invoke()
    }
}
