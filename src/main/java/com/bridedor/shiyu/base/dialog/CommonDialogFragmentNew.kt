/*
 * Shows an alert dialog whose title, message, header image and OK/cancel buttons come from a
 * CommonDialogInfo stored in the fragment's arguments bundle. The companion factories either build
 * a new fragment carrying that bundle or, given an existing fragment, overwrite its bundle entry
 * and callback so the same instance can be reused. onCreateView copies the info from the arguments
 * into a field, and onViewCreated then shows or hides each view by which fields are set and wires
 * the buttons to the Callback lambdas. Because the info is read only in onCreateView, setInfo
 * takes effect the next time the view is created.
 */
package com.bridedor.shiyu.base.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.CommonDialogInfo
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.loadImageLocal
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 介绍：Common message dialog.
 *
 */
class CommonDialogFragmentNew : BaseDialogFragment() {
    companion object {
        const val COMMON_INFO = "common_info"
        const val DARK = "Dark"
        /**
         * The callback is kept in a plain field rather than in the bundle, so unlike the info it
         * is not part of the fragment's arguments.
         */
        fun newInstance(info: CommonDialogInfo, callback: Callback? = null): CommonDialogFragmentNew {
            val bundle = Bundle().apply {
                putParcelable(COMMON_INFO, info)
            }
            return CommonDialogFragmentNew().also {
                it.arguments = bundle
                it.callback = callback
            }
        }

        /**
         * A null dialogFragment yields a fresh fragment; otherwise the same instance is returned
         * with its info and callback replaced, letting a caller hold one fragment and reconfigure
         * it between shows.
         */
        fun create(
            dialogFragment: CommonDialogFragmentNew? = null,
            info: CommonDialogInfo,
            callback: Callback? = null
        ): CommonDialogFragmentNew {
            return if (dialogFragment == null) {
                newInstance(info).apply { this.callback = callback }
            } else {
                dialogFragment.setInfo(info)
                dialogFragment.callback = callback
                dialogFragment
            }
        }

        /**
         * Packs the loose values into a CommonDialogInfo, passing mode by name, and hands off to
         * the overload above.
         */
        fun create(
            dialogFragment: CommonDialogFragmentNew? = null,
            title: String? = null,
            content: CharSequence? = null,
            image: String? = null,
            imageRes: Int? = null,
            okText: String? = null,
            cancelText: String? = null,
            cancelable: Boolean = true,
            callback: Callback? = null,
            mode: String = ""
        ): CommonDialogFragmentNew {
            return create(
                dialogFragment, CommonDialogInfo(
                    title,
                    content,
                    image,
                    imageRes,
                    okText,
                    cancelText,
                    cancelable,
                    mode = mode,
                ), callback
            )
        }
    }

    var callback: Callback? = null
    private var info: CommonDialogInfo? = null

    /**
     * Only a FragmentActivity exposes supportFragmentManager, so for any other Activity this call
     * shows nothing; the fragment is added with a null tag.
     */
    fun show(activity: Activity) {
        if (activity is FragmentActivity) {
            super.show(activity.supportFragmentManager, null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_alert_dialog_dark_new
    }

    override fun initViews() {}

    /**
     * Writes into the existing arguments bundle; when arguments is null the call does nothing.
     */
    fun setInfo(info: CommonDialogInfo) {
        arguments?.putParcelable(COMMON_INFO, info)
    }

    override fun configDialog() {
        setDialogSize(17, 35)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before super inflates the layout so that onViewCreated works from the latest bundle
        // contents.
        info = arguments?.getParcelable(COMMON_INFO)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When info is null no view is configured and setCancelable is not called, so the layout
        // keeps its default state.
        info?.apply {
            // The header is hidden only when both image sources are missing; when both are set
            // imageRes wins, e.g. imageRes set and image "a.png" loads the local resource.
            if (image.isNullOrEmpty() && imageRes == null) {
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_head).hide()
            } else {
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_head).show()
                if (imageRes != null) {
                    requireView().findViewById<SimpleDraweeView>(R.id.sdv_head).loadImageLocal(imageRes!!)
                } else if (!image.isNullOrEmpty()) {
                    requireView().findViewById<SimpleDraweeView>(R.id.sdv_head).loadImage(
                        image!!,
                        300f,
                        200f
                    )
                }
            }

            if (!title.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.titleText).show()
                requireView().findViewById<TextView>(R.id.titleText).text = title
            } else {
                requireView().findViewById<TextView>(R.id.titleText).hide()
            }

            if (content.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.msgText).hide()
            } else {
                requireView().findViewById<TextView>(R.id.msgText).show()
                requireView().findViewById<TextView>(R.id.msgText).text = content
                // Transparent highlight keeps a tapped link inside the message from getting a
                // tinted background.
                requireView().findViewById<TextView>(R.id.msgText).highlightColor = Color.TRANSPARENT // 设置点击后的背景颜色
                // LinkMovementMethod makes clickable spans in the CharSequence content respond to
                // taps.
                requireView().findViewById<TextView>(R.id.msgText).movementMethod = LinkMovementMethod.getInstance()
            }
            if (okText.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.okText).hide()
            } else {
                requireView().findViewById<TextView>(R.id.okText).show()
                requireView().findViewById<TextView>(R.id.okText).text = okText
                // Runs onOk and then dismiss, and the overridden dismiss fires onDismiss, so the
                // order is onOk, then onDismiss.
                requireView().findViewById<TextView>(R.id.okText).onClickNew {
                    callback?.onOk?.also {
                        it.invoke()
                    }
                    dismiss()

                }
            }
            if (cancelText.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.cancelText).hide()
            } else {
                requireView().findViewById<TextView>(R.id.cancelText).show()
                requireView().findViewById<TextView>(R.id.cancelText).text = cancelText
                requireView().findViewById<TextView>(R.id.cancelText).onClickNew {
                    // Same order as OK: onCancel first, then onDismiss through dismiss.
                    callback?.onCancel?.invoke()
                    dismiss()
                }
            }
            // With cancelable false, back presses and outside touches do not close the dialog, so
            // only the buttons can.
            setCancelable(cancelable)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // onDismiss fires only when dismiss() is called, as the OK and cancel buttons do, and runs
        // after the dialog is told to close.
        callback?.onDismiss?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each lambda defaults to an empty body, so a caller supplies only the ones it needs.
     */
    class Callback(
        val onCancel: (() -> Unit) = {},
        val onOk: (() -> Unit) = {},
        val onDismiss: (() -> Unit) = {}
    )
}
