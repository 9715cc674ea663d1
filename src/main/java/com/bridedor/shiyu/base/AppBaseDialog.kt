/*
 * Base dialog that sets its content from layoutId and calls initView in the constructor, then runs
 * initData and initEvents in onCreate on first show. One flag controls both back-key cancel and
 * outside-touch cancel. show() reaches the host activity through a weak reference, passes the
 * dialog to holdDialog, and shows only if that activity is not finishing.
 */
package com.bridedor.shiyu.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.suger.holdDialog

import java.lang.ref.WeakReference

abstract class AppBaseDialog : Dialog, View.OnClickListener {
    private var dissmissWhenTouchOutSide = true
    private val activity: WeakReference<Activity>
    /**
     * The shorter constructors default the cancel flag to true and the theme id to 0.
     */
    constructor(context: BaseActivity) : this(context, true)
    constructor(context: BaseActivity, dissmissWhenTouchOutSide: Boolean) : this(context, dissmissWhenTouchOutSide, 0)
    constructor(context: Activity, dissmiss: Boolean, themeResId: Int) : super(context, themeResId) {
        this.activity = WeakReference(context)
        this.dissmissWhenTouchOutSide = dissmiss
        window!!.setContentView(layoutId)
        initView()
        setCancelable(dissmissWhenTouchOutSide)
        setCanceledOnTouchOutside(dissmissWhenTouchOutSide)
    }

    protected abstract fun initView()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initEvents()
    }

    protected abstract val layoutId: Int

    protected abstract fun initData()

    protected abstract fun initEvents()

    override fun show() {
        val aty = activity.get()
        if (aty != null) {
            aty.holdDialog(this)
            if(!aty.isFinishing)
                super.show()
        } else {
            // If the activity has been collected, nothing is shown and a crash report with the
            // current stack trace is sent instead.
            reportCrash("弹出框的context 不是 Activity " + context + " " + Exception().stackTrace.map { it.toString() })
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
