/*
 * Shows a chat-up message as a centered profile card that closes itself on reply, on a
 * DismissDialog event, when the host pauses, or when a countdown ends. newInstance puts the
 * message into the arguments, and initViews reads it back to fill the avatar, nickname, tip text,
 * real-person badge and attribute line, then starts the countdown. The countdown subscription is
 * kept in disposable; onDismiss and onPause both release it, and stopTick can run more than once.
 */
package com.bridedor.shiyu.base.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.ChatUpMsgBean
import com.bridedor.shiyu.bean.events.DismissDialog
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PredestinationDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(info: ChatUpMsgBean): PredestinationDialog {
            val args = Bundle()
            args.putParcelable("BEAN", info)
            val fragment = PredestinationDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.common_alert_dialog_predestination
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, Gravity.TOP)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Precondition: the fragment must be built by newInstance, because a missing argument is
        // cast to a non-null type and throws.
        val bean = arguments?.get("BEAN") as ChatUpMsgBean
        val tips = bean.tips
        requireView().findViewById<TextView>(R.id.tv_yfll).text = tips
        GlideUtil.loadCircular(
            requireActivity(),
            bean.headPic,
            requireView().findViewById<ImageView>(
                R.id.iv_header
            ), 16
        )
        requireView().findViewById<TextView>(R.id.yv_nickname).text = bean.nickname
        // The match is exact and case-sensitive, so a value such as "true" hides the badge.
        if (bean.realPerson.equals("True")) {
            requireView().findViewById<ImageView>(R.id.iv_real_person).show()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_real_person).hide()
        }

        var tags: List<String?>?
        if (bean.attrList != null) {
            // At most three attributes are shown, e.g. five entries give "a｜b｜c". If the list is
            // null, tv_info keeps its layout text.
            tags = if ((bean.attrList?.size ?: 0) >= 3) {
                bean.attrList?.subList(0, 3)
            } else {
                bean.attrList
            }
            requireView().findViewById<TextView>(R.id.tv_info).text = tags?.joinToString("｜")
        }
        requireView().findViewById<ImageView>(R.id.iv_reply).onClickNew {
            // Dismissing first triggers onDismiss, which stops the countdown before navigation
            // begins.
            dismiss()
            val bundle = Bundle()
            bundle.putString("TargetUserId", bean.friendId)
            bundle.putString("NICKNAME", bean.nickname)
            bundle.putString("HeaderPic", bean.headPic)
            bundle.putString("source_type", "ChatUpMsg")
            ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                .with(bundle).navigation(requireActivity())
        }
        startTick()
    }

    override fun isRegisterEventBus(): Boolean {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInformationChangeEvent(event: DismissDialog) {
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops before dismiss. dismiss then runs onDismiss, which calls stopTick
        // again with no effect, so the dialog never outlives a paused host.
        stopTick()
        dismiss()
    }

    private fun startTick() {

        // 开启倒数计时
        val countSecond: Long = 11

        // intervalRange(1, 11, 0, 1s) emits 1 to 11, the first at once and the last after 10
        // seconds. The mapped values 10 to 0 are ignored, so only completion matters. It fires
        // about 10 seconds after initViews.
        disposable = Observable.intervalRange(
            1,
            countSecond,
            0,
            1,
            TimeUnit.SECONDS
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
            .map { aLong: Long ->
                countSecond - aLong
            }
            .subscribe(
                { },
                { },
                {
                    // observeOn moves this completion callback onto the main thread, where dismiss
                    // must run.
                    dismiss()
                }
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopTick()
    }

    /**
     * 停止计时
     */
    private fun stopTick() {
        // This stays null if startTick never ran. The isDisposed check makes repeated calls from
        // onPause and onDismiss harmless.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
