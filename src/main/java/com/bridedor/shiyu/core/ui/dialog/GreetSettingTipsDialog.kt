/*
 * Shows a dialog with a vertical list of reward tasks and a close button. Callers supply tasks
 * through setTaskList. Tapping an unfinished task closes the dialog and opens that task's touch
 * target through AppHelper. Taps on finished tasks do nothing.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.NewUserRewardItem
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.TaskAdapter
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew

class GreetSettingTipsDialog : BaseDialogFragment() {

    /**
     * The adapter exists from construction, so setTaskList can fill it before initViews attaches
     * it to the list.
     */
    var mTaskAdapter = TaskAdapter()
    override fun getLayoutId(): Int {
        return R.layout.dialog_greet_setting_tips
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rv_task).layoutManager =
            LinearLayoutManager(requireActivity()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = mTaskAdapter
        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        this.setDialogSize(80, 0)
    }

    fun setTaskList(taskList: List<NewUserRewardItem>) {
        mTaskAdapter.setList(taskList)
        // The listener is set again on every call and replaces the previous one.
        mTaskAdapter.setOnItemClickListener { adapter, view, position ->
            if (mTaskAdapter.getItem(position).status != "Finished") {
                dismiss()
                AppHelper.openTouch(mTaskAdapter.getItem(position).touchType, mTaskAdapter.getItem(position).touchValue)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


}
