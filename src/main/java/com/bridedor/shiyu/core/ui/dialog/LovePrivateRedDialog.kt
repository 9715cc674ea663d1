/*
 * Shows a couple clock-in red packet dialog for a private conversation, drawing a LoveRedPacket
 * taken from the arguments. It also reacts to results from the activity-scoped
 * PrivateConversationViewModel. The status string chooses the button image and what a click does:
 * LoveDK or getRedReword is called with targetId. When either result arrives, the dialog requests
 * a fresh packet through getRedRewordMessage, and the redRewordMessage observer redraws it with
 * setData.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.LoveRedPacket
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.PrivateConversationViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.PhotoHeadView

class LovePrivateRedDialog : BaseDialogFragment() {

    /**
     * 创建实例
     */
    companion object {
        fun newInstance(data: LoveRedPacket, targetId: Long): LovePrivateRedDialog {
            val bundle = Bundle()
            bundle.putParcelable(IntentParamKey.BEAN.name, data)
            bundle.putLong("targetId", targetId)
            val dialog = LovePrivateRedDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Scoped to the hosting activity, so this dialog shares the instance and its LiveData with the
     * conversation screen.
     */
    private val mPrivateConversationViewModel by activityViewModels<PrivateConversationViewModel>()

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.dialog_love_red

    var info: LoveRedPacket? = null
    /**
     * Starts at 0 and is overwritten from the arguments in initViews; getLong falls back to 0 when
     * the targetId key is absent.
     */
    var targetId: Long? = 0;//目标id
    override fun initViews() {
        // Observers are registered before targetId is read from the arguments. This works because
        // their lambdas read the targetId property when they fire, not when they are registered.
        initViewModel()
        arguments?.getParcelable<LoveRedPacket>(IntentParamKey.BEAN.name)?.also {
            info = it
            targetId = arguments?.getLong("targetId", 0);
            info?.also { info ->
                setData(info);
            }
            // Each refreshed packet redraws the dialog and is then handed back to the view model
            // through setLoveRedMessage.
            mPrivateConversationViewModel.redRewordMessage.observe(this) { item ->
                setData(item);
                mPrivateConversationViewModel.setLoveRedMessage(item)
            };
        }
    }

    fun setData(info: LoveRedPacket) {
        requireView().findViewById<PhotoHeadView>(R.id.headImage_left).setImage(info.userHeadPic, "", 72, 72, 180);
        requireView().findViewById<PhotoHeadView>(R.id.headImage_right).setImage(info.friendHeadPic, "", 72, 72, 180);
        // A clock flag equal to False puts the icon in the selected state; any other value,
        // including null, leaves it unselected.
        requireView().findViewById<ImageView>(R.id.iv_left_dk).setSelected(info.userClock == "False");
        requireView().findViewById<ImageView>(R.id.iv_right_dk).setSelected(info.friendClock == "False");

        requireView().findViewById<TextView>(R.id.tv_title).text = info.title;

        // A status outside these six strings leaves both the button image and its click action
        // unchanged.
        if (info.status == "Wait") {
            requireView().findViewById<ImageView>(R.id.iv_get_red).setImageResource(R.mipmap.love_bottom);

            requireView().findViewById<ImageView>(R.id.iv_get_red).onClickNew {
                // Wait only dismisses and shows a toast reminder; no request is sent.
                dismiss()
                ToastUtils.show("请记得明天来打卡领取红包哦");
            }
        } else if (info.status == "CanReceive") {
            requireView().findViewById<ImageView>(R.id.iv_get_red).setImageResource(R.mipmap.love_bottom_2);
            // The warning icon is only ever shown here, never hidden, so it stays visible even if
            // a later redraw has friendClock other than False.
            if (info.friendClock == "False") {
                requireView().findViewById<ImageView>(R.id.iv_warning_other).show()
            }
            requireView().findViewById<ImageView>(R.id.iv_get_red).onClickNew {
                mPrivateConversationViewModel.getRedReword(targetId);
            }
        } else if (info.status == "CanClock") {
            requireView().findViewById<ImageView>(R.id.iv_get_red).setImageResource(R.mipmap.love_bottom_1);
            if (info.friendClock == "False") {
                requireView().findViewById<ImageView>(R.id.iv_warning_other).show()
            }
            requireView().findViewById<ImageView>(R.id.iv_get_red).onClickNew {
                mPrivateConversationViewModel.LoveDK(
                    targetId
                )
            };
        } else if (info.status == "Clocked") {
            // Clocked uses the same image and the same claim request as CanReceive.
            requireView().findViewById<ImageView>(R.id.iv_get_red).setImageResource(R.mipmap.love_bottom_2);
            if (info.friendClock == "False") {
                requireView().findViewById<ImageView>(R.id.iv_warning_other).show()
            }
            requireView().findViewById<ImageView>(R.id.iv_get_red).onClickNew {
                mPrivateConversationViewModel.getRedReword(targetId);
            }
        } else if (info.status == "Received") {
            requireView().findViewById<ImageView>(R.id.iv_get_red).setImageResource(R.mipmap.love_bottom_3);
            requireView().findViewById<ImageView>(R.id.iv_get_red).onClickNew { }
        } else if (info.status == "None") {
            // None hides both the action button and the title.
            requireView().findViewById<ImageView>(R.id.iv_get_red).hide();
            requireView().findViewById<TextView>(R.id.tv_title).hide();
        }
    }

    /**
     * 初始化 viewModel
     */
    fun initViewModel() {
        // Both results serve only as a signal to reload the packet for the current targetId.
        mPrivateConversationViewModel.redLoveDK.observe(this) {
            mPrivateConversationViewModel.getRedRewordMessage(targetId);
        };
        mPrivateConversationViewModel.redReword.observe(this) {
            mPrivateConversationViewModel.getRedRewordMessage(targetId);
        };
    }


    /**
     * 配置弹窗
     */
    override fun configDialog() {
        // Height wraps the content; width is left to the setDialogSize default.
        setDialogSize(Gravity.CENTER, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
