/*
 * Shows a bottom sheet where the current user invites a chat partner to a shared love tree.
 * newInstance packs the tree state, partner id, avatar, chat user and intimacy data into
 * arguments, and initViews reads them back, draws both avatars and wires the invite button to the
 * view model. If the tree bean already reports an invite, a pop-up opens at once, and its callback
 * swaps this sheet for the tree sheet. A successful invite is toasted and, when a chat user was
 * passed, also sent as a chat message.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.InviteTreeForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.TreeLoveModel
import kotlinx.android.synthetic.main.fragment_invite_tree.*

class InviteTreeFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Only the tree bean is required. With mChatUser left null, a successful invite shows the
         * toast but sends no chat message.
         */
        fun newInstance(
            mLoveTreeBean: LoveTreeBean,
            targetId: String = "",
            headPic: String = "",
            mChatUser: ChatUser? = null,
            intimateLevel: Int = 0,
            intimateLevelPic: String = ""
        ): InviteTreeFragment {
            val fragment = InviteTreeFragment()
            val bundle = Bundle()
            bundle.putSerializable("mLoveTreeBean", mLoveTreeBean)
            bundle.putString("targetId", targetId)
            bundle.putString("headPic", headPic)
            bundle.putParcelable("mChatUser", mChatUser)
            bundle.putInt("intimateLevel", intimateLevel)
            bundle.putString("intimateLevelPic", intimateLevelPic)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId()= R.layout.fragment_invite_tree

    private val mTreeLoveModel: TreeLoveModel by lazy { TreeLoveModel() }

    override fun initViews() {
        val bundle = arguments
        // The cast is not null-safe, so building the fragment without arguments or without a bean
        // throws here.
        val mLoveTreeBean: LoveTreeBean = bundle?.getSerializable("mLoveTreeBean") as LoveTreeBean
        val mChatUser: ChatUser? = bundle.getParcelable("mChatUser")
        val friendId = bundle.getString("targetId") ?: ""
        val headPic = bundle.getString("headPic") ?: ""

        // The two circle images swap sides when the current user is not male, while the current
        // user's avatar always stays on the left.
        if (SessionUtils.isMale) {
            iv_left_circle_kk.setImageResource(R.mipmap.unan_left_user)
            iv_right_circle_kk.setImageResource(R.mipmap.unan_right_user)
        } else {
            iv_left_circle_kk.setImageResource(R.mipmap.unan_right_user)
            iv_right_circle_kk.setImageResource(R.mipmap.unan_left_user)
        }

        GlideUtil.loadCircular(requireActivity(), SessionUtils.headerPic, iv_left_user)
        GlideUtil.loadCircular(requireActivity(), headPic, iv_right_user)

        // existInvite is nullable, so both null and false skip the pop-up.
        if (mLoveTreeBean.existInvite == true) {
            val mInvitePopFragment = InvitePopFragment.newInstance(friendId)
            mInvitePopFragment.setCall(object : InvitePopFragment.Callback {
                override fun call() {
                    dismiss()
                    // A non-numeric friendId reaches the tree sheet as null.
                    val mLoveTreeFragment = LoveTreeFragment.newInstance(friendId.toLongOrNull(), null)
                    mLoveTreeFragment.show(parentFragmentManager, "lovetree")
                }
            })
            mInvitePopFragment.show(parentFragmentManager, "mInvitePopFragment")
        }

        // The observer is tied to this fragment's lifecycle and runs once per value the view model
        // posts. The intimacy values are read from arguments when it fires, falling back to 0 and
        // "".
        mTreeLoveModel.mInviteData.observe(this) {
            ToastUtils.show("邀请成功!")
            mChatUser?.let { user ->
                val data = TargetUserObj()
                data.headPic = user.headPic
                data.headFrame = user.headFrame
                data.nickname = user.nickname
                data.nickColor = user.nickColor
                data.intimateLevel = arguments?.getInt("intimateLevel")?:0
                data.intimateLevelPic = arguments?.getString("intimateLevelPic")?:""
                data.age = user.age
                data.city = user.city
                data.meetStatus = user.meetStatus
                data.userId = user.userId
                data.stranger =
                    GlobalUtils.getStrangerString(user.stranger)
                data.userType = user.userType
                data.strangerToOther = user.strangerToOther
                data.sex = user.sex

                // The response content and its optional chat bubble are forwarded unchanged with
                // the partner's profile.
                val bean = it.content
                val extraAttribute = it.extraAttribute
                val newChatBubble = extraAttribute?.newChatBubble

                RongCloudManager.sendYyMessage(
                    bean,
                    friendId,
                    data, newChatBubble = newChatBubble
                )
            }
        }

        iv_back.onClickNew {
            dismiss()
        }

        iv_invite_other.onClickNew {
            // The result of this call comes back through the observer above, not from this call.
            mTreeLoveModel.InviteTree(InviteTreeForm(friendId))
        }
    }

    // The sheet height is fixed at 604 dp, converted to pixels.
    override fun getHeight(): Int {
        return 604.dp2px()
    }
}
