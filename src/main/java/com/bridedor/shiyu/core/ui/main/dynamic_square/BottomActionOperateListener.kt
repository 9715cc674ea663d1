/*
 * Handles a tapped bottom-sheet action for the post shown in DynamicDetailActivity, reading the
 * post from the activity's view model and choosing what to do by the action's code.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.BottomAction

class BottomActionOperateListener(private val activity: DynamicDetailActivity) : BottomActionDialog.OnActionListener {
    override fun operate(action: BottomAction) {
        // If dynamicInfo or its post is null, every action is silently ignored, and codes other
        // than delete and report do nothing either.
        activity.mViewModel.dynamicInfo.value?.post?.let { postData ->
            when (action.code) {
                "delete" -> {
                    activity.logger.info("删除动态 ${postData.postId}")
                    // The post is deleted only from the dialog's OK callback, so cancelling leaves
                    // it untouched.
                    MyAlertDialog(activity).showAlertWithOKAndCancel("确认删除此动态吗？",
                        MyAlertDialog.MyDialogCallback(onOk = {
                            activity.mHuanQueViewModel.deletePost(postData.postId)
                        }), "温馨提示")
                }
                "report" -> {
                    activity.logger.info("举报动态 ${postData.postId}")
                    val bundle = Bundle().apply {
                        putLong("TargetUserId", postData.userId)
                    }
                    ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
                }
                else -> {}
            }
        }
    }
}
