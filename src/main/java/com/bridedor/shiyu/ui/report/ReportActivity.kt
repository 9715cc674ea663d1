/*
 * Files a report against one target user. Reasons come from the server and become radio buttons,
 * chat evidence is picked through ChooseChatHistViewModel, and submit sends the form. The single
 * ReportForm collects every step: targetUserId from the intent, reportType from the tapped button,
 * contentDTOS from the chat list observer, and detail at submit time. Both network calls rethrow
 * CancellationException, so leaving the page cancels them quietly and shows no error toast.
 */
package com.bridedor.shiyu.ui.report

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.ManagerInfo
import com.bridedor.shiyu.bean.beans.ReportMessageInfo
import com.bridedor.shiyu.bean.forms.ReportForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.ChooseChatHistViewModel
import kotlinx.android.synthetic.main.act_report.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 举报用户（TargetUserId）：选举报原因（usr/opt/typeList），写说明，可选最近一/三/七天的聊天记录作证据，提交 usr/opt/report。
 */
@Route(path = "/app/activity/ReportActivity")
class ReportActivity : BaseActivity() {

    private val userService by lazy { Requests.create(UserService::class.java) }
    private val chatViewModel by viewModels<ChooseChatHistViewModel>()
    private val form = ReportForm()

    override fun getLayoutId(): Int = R.layout.act_report

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_page.textTitle.text = "举报"
        // A missing extra gives 0. The same id goes to the chat view model so that it loads this
        // user's messages.
        form.targetUserId = intent.getLongExtra("TargetUserId", 0)
        chatViewModel.targetIdData.value = form.targetUserId
        lifecycleScope.launch {
            try {
                // Sends an empty JSON body; each returned item becomes one radio button, in the
                // order returned.
                val types = userService.reportTypeList(JSONObject()).dataConvert().list
                types.forEach { type: ManagerInfo ->
                    rg_report_type.addView(RadioButton(this@ReportActivity).apply {
                        text = type.itemName
                        // The choice is saved when a button is clicked, not read from the group's
                        // checked state; submit checks only reportType.
                        setOnClickListener { form.reportType = type.itemKey }
                    })
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation stays cancellation.
                throw e
            } catch (e: Throwable) {
                ToastUtils.show(e.message ?: "举报原因加载失败，请重试")
            }
        }
    }

    override fun initEvents(rootView: View) {
        header_page.imageViewBack.onClickNew { finish() }
        tv_report_chat.onClickNew { ChatHisTimeFragment().show(supportFragmentManager, "ChatHisTimeFragment") }
        // 选了时间范围：取聊天记录，留下范围内的作为证据
        chatViewModel.checkKindType.observe(this) { chatViewModel.getMessageList(first = true) }
        // "One" means 1 day, "Three" 3, and any other value, including null, 7. For "Three", since
        // = now − 3 × 86,400,000 ms = now − 259,200,000 ms, and only messages sent at or after
        // that time are kept.
        chatViewModel.messageListData.observe(this) { list ->
            val days = when (chatViewModel.checkKindType.value) { "One" -> 1; "Three" -> 3; else -> 7 }
            val since = System.currentTimeMillis() - days * 24 * 3600_000L
            form.contentDTOS = list.filter { it.message.sentTime >= since }.map {
                // The self flag uses the strings "True" and "False", comparing the sender id with
                // the current user id as text.
                val self = if (it.message.senderUserId == SessionUtils.getUserId().toString()) "True" else "False"
                // A sender id that is not a number becomes 0.
                ReportMessageInfo(it.message.senderUserId.toLongOrNull() ?: 0, it.userInfo.nickname, it.userInfo.headPic,
                    self, it.message.sentTime.toString(), it.msgType, it.content.toString())
            }.toMutableList()
            // Each new list replaces the earlier evidence instead of adding to it.
            tv_report_chat.text = "已选择${form.contentDTOS.size}条聊天记录"
        }
        tv_report_submit.onClickNew { submit() }
    }

    private fun submit() {
        // reportType stays empty until a reason is tapped.
        if (form.reportType.isEmpty()) {
            ToastUtils.show("请选择举报原因")
            return
        }
        // Read only at submit time and trimmed; it may be empty.
        form.detail = et_report_detail.text.toString().trim()
        lifecycleScope.launch {
            try {
                userService.report(form).dataConvert()
                ToastUtils.show("举报成功，我们会尽快处理")
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ToastUtils.show(e.message ?: "举报失败，请重试")
            }
        }
    }
}
