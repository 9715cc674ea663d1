/*
 * Centered tips dialog: tv_setting_young_action opens YoungActivity and then closes the dialog,
 * while tv_ok_action and iv_close only close it.
 */
package com.bridedor.shiyu.ui.dialog

import android.view.Gravity
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.setting.YoungActivity
import kotlinx.android.synthetic.main.dialog_young_tips.*

class YoungDialogFragment: BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_young_tips

    override fun configDialog() {
        setDialogSize(Gravity.CENTER,35)
    }

    override fun initViews() {
        tv_ok_action.onClickNew { dismiss() }
        tv_setting_young_action.onClickNew {
            // ActivityUtils starts the activity without needing this fragment's context, and
            // dismiss runs after that.
            ActivityUtils.startActivity(YoungActivity::class.java)
            dismiss() }
        iv_close.onClickNew { dismiss() }
    }
}
