/*
 * Fills in the home fragment's strike-up panel when a tab reports a user; every view is looked up
 * again through requireView on each call, which throws if the fragment has no view.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils

/**
 * 老年版首页子 Tab 的搭讪（strike_up）回调。
 *
 * 男性用户会显示 strike_up 浮层并播放送花动画；随后更新浮层的昵称与头像，
 * 并绑定关闭按钮与「聊天」入口。
 */
internal class HomeEldTabCallBack(
    private val fragment: HomeEldFragment,
) : EldHomeTabFragmentNew.CallBack {
    override fun callBack(item: EldUserInfo?) {
        if (SessionUtils.isMale) {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_strike_up).show()
            fragment.requireView().findViewById<LottieAnimationView>(R.id.lav_home_accost_flower).show()
            // playAnimation is posted to run 10 ms later rather than straight after show.
            fragment.requireView().findViewById<LottieAnimationView>(R.id.lav_home_accost_flower).postDelayed({
                fragment.requireView().findViewById<LottieAnimationView>(R.id.lav_home_accost_flower)
                    .playAnimation()
            }, 10)
        }
        // A null item or nickname is shown as [null], since the string template prints the null.
        fragment.requireView().findViewById<TextView>(R.id.tv_strike_up_name).text =
            "[${item?.nickname}]"
        // Without a head picture nothing is loaded, so the avatar view keeps whatever it showed
        // before.
        item?.headPic?.let { headPic ->
            GlideUtil.loadCircular(
                fragment.requireActivity(),
                headPic,
                fragment.requireView().findViewById<ImageView>(R.id.iv_header),
                16
            )
        }
        // Both listeners are rebound on every callback, so the chat button always targets the most
        // recent item.
        fragment.requireView().findViewById<ImageView>(R.id.iv_close_strike_up).onClickNew(
            HomeEldHideStrikeUpListener(fragment)
        )
        fragment.requireView().findViewById<TextView>(R.id.tv_chat).onClickNew(
            HomeEldChatClickListener(fragment, item)
        )
    }

}
