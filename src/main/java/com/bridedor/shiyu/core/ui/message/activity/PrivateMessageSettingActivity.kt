/*
 * A chat settings screen for one private conversation, built around a ChatUser read from the
 * intent extra "userData". The screen shows the avatar and name, plus a pin switch stored in MMKV.
 * The block label follows the view model's blackStatus LiveData, which is seeded from the
 * "isblack" extra and later changed by BlackUserEvent. Click handlers open the profile, remark,
 * search and report screens, clear messages through RongCoreClient, and call the view model's
 * black() or recover() after a confirm dialog. State changes go out over EventBus, and an incoming
 * SerchMessageReuslt closes the screen.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.BlackUserEvent
import com.bridedor.shiyu.bean.beans.SerchMessageReuslt
import com.bridedor.shiyu.bean.events.BlackStatusResult
import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.bean.events.RefreshChatResult
import com.bridedor.shiyu.bean.events.SettingTopEvent
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationSettingViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.tencent.mmkv.MMKV
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateMessageSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_private_message
    }

    private val mPrivateConversationSettingViewModel: PrivateConversationSettingViewModel by viewModels()

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val headerPageView = findViewById<HeaderPageView>(R.id.header_page)
        headerPageView.textTitle.text = "聊天设置"
        // This must run before the lines below, which all read userData; if the extra is missing,
        // the name stays empty and the pin key becomes "null" + "istop".
        userData = intent.getParcelableExtra("userData")
        userData?.headPic?.let {
            GlideUtil.loadCircular(this@PrivateMessageSettingActivity, it, findViewById(R.id.iv_pri))
        }
        findViewById<TextView>(R.id.tv_name).text = userData?.nickname
        findViewById<ImageView>(R.id.iv_top_message_open).isSelected =
            MMKV.defaultMMKV().decodeBool("${userData?.userId}" + "istop", false)
        findViewById<TextView>(R.id.tv_isblack).text = if (intent.getBooleanExtra("isblack", false)) "解除拉黑" else "拉黑"
        userData?.userId?.let {
            mPrivateConversationSettingViewModel.setTargetId(it)
        }
        val liveData = mPrivateConversationSettingViewModel.blackStatus
        // The observer is attached before the value is seeded below, so it also runs once for the
        // starting value: it sets the label and posts a BlackStatusResult before the user does
        // anything.
        liveData.observe(this) {
            if (it) {
                findViewById<TextView>(R.id.tv_isblack).text = "解除拉黑"
                EventBus.getDefault().post(BlackStatusResult(true))
            } else {
                findViewById<TextView>(R.id.tv_isblack).text = "拉黑"
                EventBus.getDefault().post(BlackStatusResult(false))
            }
        }
        // This seeds the block state from the same "isblack" extra used for the label above, so
        // the label and the LiveData agree from the start.
        mPrivateConversationSettingViewModel?.blackStatus?.value = intent.getBooleanExtra("isblack", false)
    }


    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
     //个人主页
        findViewById<LinearLayout>(R.id.ctl_sign_in).onClickNew {
            // The user is read from the intent again here, not from userData, but both come from
            // the same "userData" extra.
            val userdata = intent.getParcelableExtra<ChatUser>("userData")
            userdata?.let {
                HomePageActivity.newInstance(this, it.userId)
            }

        }

        //备注
        findViewById<LinearLayout>(R.id.ll_remark_name).onClickNew {
            startActivity(
                Intent(this, SettingRemarkActivity::class.java).putExtra(
                    "uid", userData?.userId
                )
            )
        }

        //置顶
        findViewById<ImageView>(R.id.iv_top_message_open).onClickNew {
            // The switch's selected state stands for the current pin state, and every branch keeps
            // it in step with the MMKV key read in initViews.
            if (findViewById<ImageView>(R.id.iv_top_message_open).isSelected) {
                ToastUtils.show("取消置顶成功")
                MMKV.defaultMMKV().encode("${userData?.userId}" + "istop", false)
                findViewById<ImageView>(R.id.iv_top_message_open).isSelected = false
                // The event carries the new pin state and the userId so other screens can reorder
                // the conversation.
                EventBus.getDefault().post(userData?.let { SettingTopEvent(false, it.userId) })
            } else {
                findViewById<ImageView>(R.id.iv_top_message_open).isSelected = true
                MMKV.defaultMMKV().encode("${userData?.userId}" + "istop", true)
                ToastUtils.show("消息置顶成功")
                EventBus.getDefault().post(userData?.let { SettingTopEvent(true, it.userId) })
            }
        }

        //查找记录
        findViewById<LinearLayout>(R.id.ll_search_record).onClickNew {
            startActivity(
                Intent(this, SerchRecordActivity::class.java).putExtra(
                    "uid", "${userData?.userId}"
                )
            )
        }
        //清空消息
        findViewById<LinearLayout>(R.id.ll_clear_message).onClickNew {

            MyAlertDialog(this).showAlertWithOKAndCancel("确认要清空聊天记录么",
                MyAlertDialog.MyDialogCallback(null, {
                    // This removes the stored messages of the PRIVATE conversation whose target id
                    // is the userId as text; it runs only after the user confirms.
                    RongCoreClient.getInstance().deleteMessages(
                        Conversation.ConversationType.PRIVATE, "${userData?.userId}",
                        object : IRongCoreCallback.ResultCallback<Boolean?>() {
                            override fun onSuccess(aBoolean: Boolean?) {
                                ToastUtils.show("清空成功！")
                                // On success, the avatar and nickname are cached under userId +
                                // "headpic" and userId + "nickname", and then two events ask other
                                // screens to refresh this chat.
                                MMKV.defaultMMKV()
                                    .encode(userData?.userId.toString() + "headpic", userData?.headPic)
                                MMKV.defaultMMKV().encode(userData?.userId.toString() + "nickname", userData?.nickname)
                                EventBus.getDefault().post(RefreshChatResult("${userData?.userId}"))
                                EventBus.getDefault().post(EventMessageBean("${userData?.userId}"))

                            }

                            // On failure, a toast shows the Rong error message; no cache write or
                            // event happens.
                            override fun onError(e: IRongCoreEnum.CoreErrorCode) {
                                ToastUtils.show("消息清除失败" + e.message)
                            }
                        })
                }), "温馨提示", "确认", "取消")
        }
        //举报
        findViewById<LinearLayout>(R.id.ll_report).onClickNew {
            // If userData is null, the bundle stays empty and the report screen opens without a
            // TargetUserId.
            val bundle = Bundle().apply {
                userData?.let {
                    putLong("TargetUserId", it.userId)
                }
            }
            ARouter.getInstance()
                .build("/app/activity/ReportActivity")
                .with(bundle)
                .navigation()
        }
        //拉黑
        findViewById<LinearLayout>(R.id.ll_black).onClickNew {
            // The current LiveData value picks the dialog: true offers to remove the block, and
            // false or null offers to block.
            if (mPrivateConversationSettingViewModel?.blackStatus?.value == true) {
                MyAlertDialog(mContext).showAlertWithOKAndCancel("将对方移除黑名单",
                    MyAlertDialog.MyDialogCallback(null, {
                        // The value is checked again on confirm, because a BlackUserEvent may
                        // change it while the dialog is open; in that case the call is skipped.
                        if (mPrivateConversationSettingViewModel?.blackStatus?.value == true) {
                            mPrivateConversationSettingViewModel?.recover()
                        }
                    }), "移除黑名单", "确定", "取消")
            } else {
                MyAlertDialog(mContext).showAlertWithOKAndCancel("点击【确定】你将拉黑对方，无法再与Ta发消息",
                    MyAlertDialog.MyDialogCallback(null, {
                        if (mPrivateConversationSettingViewModel?.blackStatus?.value == false) {
                            mPrivateConversationSettingViewModel?.black()
                        }
                    }), "提示", "确定", "取消")
            }
        }
    }

    //收到查找记录结果后关闭本界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SerchMessageResult(result: SerchMessageReuslt) {
        // A search result event closes this screen.
        finish()

    }

    /**
     * This is set once in initViews from the intent.
     */
    var userData: ChatUser? = null

    override fun isRegisterEventBus(): Boolean {

        return true

    }

    //订阅拉黑事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BlackEventBus(result: BlackUserEvent) {
        // Setting the value fires the observer from initViews, which updates the label and posts a
        // BlackStatusResult again.
        mPrivateConversationSettingViewModel?.blackStatus?.value = result.isBlack
    }
}
