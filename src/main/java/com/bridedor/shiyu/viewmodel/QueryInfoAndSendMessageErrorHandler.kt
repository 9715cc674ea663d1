/*
 * Turns a failed request into a dialog over the current activity, chosen by the ResponseError
 * business code. Codes 1005 and 1007 show RealNameAuthTipsDialog, 1020 and 1028 show
 * DoubleRealNameAuthTipsDialog, and 1019, 1021 and 1027 show a MyAlertDialog confirmation whose
 * callbacks carry targetId. Any other throwable or code shows nothing. Each code matches only one
 * check, so at most one dialog appears per call. The fragment-dialog branches skip when there is
 * no current activity or it is not a FragmentActivity, while the alert branches require a non-null
 * current activity.
 */
package com.bridedor.shiyu.viewmodel

import androidx.fragment.app.FragmentActivity

import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.RealNameTipsBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.DoubleRealNameAuthTipsDialog
import com.bridedor.shiyu.ui.dialog.RealNameAuthTipsDialog

class QueryInfoAndSendMessageErrorHandler(val targetId: Long) {

    fun handle(e: Throwable) {
        if(e is ResponseError&&e.busiCode==1005) {
            CommonInit.getInstance().currentActivity?.also {
                // return@also leaves only this lambda; the later checks still run but cannot
                // match, since busiCode is fixed.
                if(it !is FragmentActivity) return@also
                RealNameAuthTipsDialog.newInstance(RealNameTipsBean("实名认证提示","为保证通话质量，完成实名认证再拨打音视频电话，交友更放心")).show(it,"RealNameAuthTipsDialog")
            }
        }
        if(e is ResponseError&&e.busiCode==1020) {
            CommonInit.getInstance().currentActivity?.also {
                if(it !is FragmentActivity) return@also
                DoubleRealNameAuthTipsDialog.newInstance(RealNameTipsBean("","")).show(it,"mDoubleRealNameAuthTipsDialog")
            }
        }
        if(e is ResponseError&&e.busiCode==1007) {
            CommonInit.getInstance().currentActivity?.also {
                if(it !is FragmentActivity) return@also
                // Unlike 1005, which shows the same dialog type, this branch attaches a
                // RealNameAuthNavigator through setCall before showing it.
                RealNameAuthTipsDialog.newInstance(RealNameTipsBean("真人认证提示","倡导真实交友，完成真人认证和实名认证后可继续聊天哦")).also {dialog->
                    dialog.setCall(RealNameAuthNavigator())
                }.show(it,"RealNameAuthTipsDialog")
            }
        }
        if(e is ResponseError&&e.busiCode == 1019) {
            // The !! makes this branch throw NullPointerException when no current activity is set.
            CommonInit.getInstance().currentActivity!!.also {
                MyAlertDialog(it,true).apply {
                    // The callback pairs a dismiss handler bound to this dialog with an invite
                    // sender bound to targetId; codes 1021 and 1027 differ only in using the
                    // Second and Third variants of both.
                    showAlertWithOKAndCancel("倡导真实交友，杜绝聊天机器人，是否邀请她进行认证？", MyAlertDialog.MyDialogCallback(DismissAlertDialogFirst(this), SendInviteAfterRealNameFirst(targetId)),"对方未完成真人/实名认证","邀请认证","取消",true)
                }
            }
        }
        if(e is ResponseError&&e.busiCode == 1021) {
            CommonInit.getInstance().currentActivity!!.also {
                MyAlertDialog(it,true).apply {
                    showAlertWithOKAndCancel("倡导真实交友，杜绝聊天机器人，是否邀请她进行认证？", MyAlertDialog.MyDialogCallback(DismissAlertDialogSecond(this), SendInviteAfterRealNameSecond(targetId)),"对方未完成真人/实名认证","邀请认证","取消",true)
                }
            }
        }
        if(e is ResponseError&&e.busiCode==1028) {
            CommonInit.getInstance().currentActivity?.also {
                if(it !is FragmentActivity) return@also
                DoubleRealNameAuthTipsDialog.newInstance(RealNameTipsBean("","")).show(it,"mDoubleRealNameAuthTipsDialog")
            }
        }
        if(e is ResponseError&&e.busiCode == 1027) {
            CommonInit.getInstance().currentActivity!!.also {
                MyAlertDialog(it,true).apply {
                    showAlertWithOKAndCancel("倡导真实交友，杜绝聊天机器人，是否邀请她进行认证？", MyAlertDialog.MyDialogCallback(DismissAlertDialogThird(this), SendInviteAfterRealNameThird(targetId)),"对方未完成真人/实名认证","邀请认证","取消",true)
                }
            }
        }
    }
}
