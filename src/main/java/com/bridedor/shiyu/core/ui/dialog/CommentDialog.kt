/*
 * A dialog lets the user type a reply to a quoted item and sends it as a private text message to
 * that item's user. newInstance packs the ChatQuoteInfo into the arguments. initViews reads it
 * back, asks the view model to load the target's chat profile, and hands the quote to the view
 * model. The send button sends at once when the messaging client is connected; otherwise it may
 * reconnect first and send after a one-second pause. Nothing is sent until the target profile has
 * loaded, and a successful send closes the dialog and posts two refresh events.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.ChatQuoteInfo
import com.bridedor.shiyu.bean.beans.IntimateBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.events.RefreshCommentDetailEvent
import com.bridedor.shiyu.bean.events.RefreshCommentEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationViewModel
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.RongCloudUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import android.view.inputmethod.InputMethodManager

class CommentDialog : BaseDialogFragment() {

    /**
     * Filled from the arguments in initViews; its userId is the conversation target for every
     * send.
     */
    var posData: ChatQuoteInfo? = null
    private var inputMethodManager: InputMethodManager? = null
    private val mPrivateConversationViewModel: PrivateConversationViewModel by viewModels()
    /**
     * Default message type for sendChatMessage; only this type goes through the blank-text check.
     */
    private val Message_Text = "Message_Text"

    override fun getLayoutId(): Int
        = R.layout.dialog_commonet

    companion object {
        /**
         * The quote is stored under the "data" key, which initViews reads back with getParcelable.
         */
        fun newInstance(mChatQuoteInfo: ChatQuoteInfo): CommentDialog {
            val bundle = Bundle()
            val messageInfoDialog = CommentDialog()
            bundle.putParcelable("data", mChatQuoteInfo)
            messageInfoDialog.arguments = bundle
            return messageInfoDialog
        }
    }


    /**
     * Fetched here so that showKeyboard and hideKeyboard can use it later; both do nothing while
     * it is null.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // 初始化InputMethodManager
        inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun initViews() {
        posData = arguments?.getParcelable("data")
        // Without a quote in the arguments, no profile is requested, the window is not sized and
        // the send button gets no click handler.
        posData?.let {
            // Starts loading the profile that getTargetUser later reads from chatInfoData; sends
            // before it arrives return early.
            mPrivateConversationViewModel.chatBasic(it.userId)
            mPrivateConversationViewModel.mQuoteInfo = posData
            setupDialogWindow()
            requireView().findViewById<TextView>(R.id.tv_send).onClickNew {
                if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    val text = requireView().findViewById<EditText>(R.id.edit_text).text.toString()
                    sendChatMessage(text)
                    // The field is cleared only once the target profile has loaded, so the text is
                    // kept when sendChatMessage returned early for a missing target.
                    if (getTargetUser() != null) {
                        requireView().findViewById<EditText>(R.id.edit_text).setText("")
                    }
                } else {
                    // When the client is not connected, a manual reconnect is attempted only if
                    // this check allows it; otherwise only the toast is shown.
                    val rongCloudNeedConnectedManually = RongCloudUtils.rongCloudNeedConnectedManually()
                    if (rongCloudNeedConnectedManually) {
                        RongCloudManager.connectRongCloudServerWithComplete(
                            { bool ->
                                when (bool) {
                                    true -> {
                                        // 重连成功后延时再发送
                                        lifecycleScope.launch {
                                            // The send after a reconnect waits one second inside
                                            // lifecycleScope, so it is cancelled if the dialog is
                                            // destroyed first.
                                            delay(1000)
                                            val text = requireView().findViewById<EditText>(R.id.edit_text).text.toString()
                                            sendChatMessage(text)
                                            if (getTargetUser() != null) {
                                                requireView().findViewById<EditText>(R.id.edit_text).setText("")
                                            }
                                        }
                                    }

                                    false -> {
                                        ToastUtils.show("网络异常，服务重新连接中...")
                                    }
                                }
                            },
                            false
                        )
                    } else {
                        ToastUtils.show("网络异常，服务重新连接中...")
                    }
                }
            }
        }

    }

    /**
     * 发送文字消息
     */
    private fun sendChatMessage(message: String = "", messageType: String = Message_Text, retry: Boolean = false, quickReplyId: Int? = null) {
        when (messageType) {
            Message_Text -> {
                // Empty and whitespace-only input are both rejected; for example "  " fails
                // isBlank, shows the toast and sends nothing.
                if (TextUtils.isEmpty(message) || message.isBlank() || message.trim().isEmpty()) {
                    ToastUtils.show("不能发送空白消息哦")
                    return
                }
            }
        }
        // Returns without a message while the target profile has not loaded yet.
        val targetUserObj = getTargetUser() ?: return
        // The retry flag and the quote are pushed into the view model before sendCommentMsg is
        // called.
        mPrivateConversationViewModel.retry = retry
        mPrivateConversationViewModel.putQuoteInfo()
        val textMessage = RongCloudManager.obtainTextMessage(message, posData?.userId.toString(), targetUserObj)
        // The message is marked as sending before it is handed to the view model.
        textMessage.sentStatus = Message.SentStatus.SENDING
        mPrivateConversationViewModel.sendCommentMsg(posData?.userId!!, message, targetUserObj, msg = textMessage, quickReplyId = quickReplyId, source = "Post", callback = object : IRongCallback.ISendMessageCallback {
            // Only a successful send closes the dialog and tells the comment list and the detail
            // view to refresh.
            override fun onSuccess(p0: Message?) {
                dismiss()
                EventBus.getDefault().post(RefreshCommentEvent())
                EventBus.getDefault().post(RefreshCommentDetailEvent())
            }

            override fun onAttached(p0: Message?) {

            }

            override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {

            }
        })

    }

    /**
     * Paired with onResume, which shows the keyboard again.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun setupDialogWindow() {

        // Asks for the keyboard to be visible, and makes the window fill the screen width while
        // its height wraps the content.
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onResume() {
        super.onResume()
        autoShowKeyboard()
    }

    /**
     * 获取对方资料
     */
    private fun getTargetUser(): TargetUserObj? {

        // Stays null until the profile requested by chatBasic has been delivered.
        val posData = mPrivateConversationViewModel.chatInfoData?.value
        if (posData != null) {
            return TargetUserObj().apply {
                headPic = posData.headPic
                headFrame = posData.headFrame
                nickname = posData.nickname
                nickColor = posData.nickColor

                // Falls back to level 0 and an empty picture when intimateData holds no
                // IntimateBean.
                this.intimateLevel = (mPrivateConversationViewModel.intimateData.value as? IntimateBean)?.intimateLevel ?: 0
                this.intimateLevelPic = (mPrivateConversationViewModel.intimateData.value as? IntimateBean)?.intimateLevelPic ?: ""

                age = posData.age
                city = posData.city
                this.meetStatus = posData.meetStatus
                userId = posData.userId
                stranger = GlobalUtils.getStrangerString(posData.stranger)
                this.userType = posData.userType
                strangerToOther = posData.strangerToOther
                this.sex = posData.sex
            }
        } else {
            return null
        }
    }

    private fun autoShowKeyboard() {
        // Posted to the main thread with a 100 ms delay, after which the input field takes focus
        // and the keyboard is requested.
        Handler(Looper.getMainLooper()).postDelayed({
            if (requireView().findViewById<EditText>(R.id.edit_text) != null) {
                requireView().findViewById<EditText>(R.id.edit_text).requestFocus()
                showKeyboard()
            }
        }, 100)
    }
    private fun showKeyboard() {
        if (inputMethodManager != null && requireView().findViewById<EditText>(R.id.edit_text) != null) {
            inputMethodManager?.showSoftInput(requireView().findViewById<EditText>(R.id.edit_text), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        if (inputMethodManager != null && requireView().findViewById<EditText>(R.id.edit_text) != null) {
            inputMethodManager!!.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edit_text).windowToken, 0)
        }
    }

    override fun configDialog() {
        setDialogSize(80)
    }
}
