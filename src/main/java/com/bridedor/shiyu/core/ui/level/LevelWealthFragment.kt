/*
 * Shows the user's level card. On lazy load it asks LevelTabViewModel to query level info, and an
 * observer on userLevelInfoData fills the avatar, progress bar and level texts each time a value
 * arrives. The tab type given to newInstance is read back in initViews, which also registers the
 * observer before lazyLoadData triggers the query.
 */
package com.bridedor.shiyu.core.ui.level

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.setTFDinAltB
import com.bridedor.shiyu.utils.GlideUtil

/**
 * 财富等级的fragment
 */
class LevelWealthFragment : BaseVMFragment<LevelTabViewModel>() {

    companion object {
        /**
         * Stores the type under the TAB_TYPE key so that it can be read back from arguments when
         * the fragment is recreated.
         */
        fun newInstance(type: String): LevelWealthFragment {
            val f = LevelWealthFragment()
            val bundle = Bundle()
            bundle.putString(IntentParamKey.TAB_TYPE.name, type)
            f.arguments = bundle
            return f
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_wealth_level

    override fun lazyLoadData() {
        mViewModel.queryUserLevel()
    }

    private var currentType: String? = null

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        currentType = arguments?.getString(IntentParamKey.TAB_TYPE.name)
        initViewModel()
    }

    private fun initViewModel() {
        mViewModel.userLevelInfoData.observe(this) {
            GlideUtil.loadCircular(
                requireActivity(), it.headPic, view!!.findViewById<ImageView>(
                    R.id.iv_user_header
                )
            )
            // The total is the amount reached plus the amount still needed, so the bar shows
            // nowCharmExp as a share of it. For example, now 30 and need 70 give a total of 100
            // and a progress of 30. When need is 0 the division is skipped and the bar is set to
            // 100.
            val total = it.needCharmExp + it.nowCharmExp
            view!!.findViewById<ProgressBar>(R.id.progress_level).progress =
                if (it.needCharmExp != 0) (it.nowCharmExp.toDouble()
                    .div(total) * 100).toInt() else 100
            view!!.findViewById<TextView>(R.id.tv_wealth_next_level).setTFDinAltB()
            // At the top level the exp line shows a congratulation instead of the remaining
            // amount, while the level line is filled the same way in both branches.
            if (it.charmLevelTop) {
                view!!.findViewById<TextView>(R.id.tv_wealth_next_level).text =
                    "当前等级:" + "Lv." + it.charmLevel
                view!!.findViewById<TextView>(R.id.tv_wealth_exp).text = "恭喜您已达最高等级"
            } else {
                view!!.findViewById<TextView>(R.id.tv_wealth_next_level).text =
                    "当前等级:" + "Lv." + it.charmLevel
                view!!.findViewById<TextView>(R.id.tv_wealth_exp).text =
                    "距离升级还差：" + it.needCharmExp


            }
            view!!.findViewById<TextView>(R.id.tv_wealth_current).text =
                "当前魅力值：${it.nowCharmExp}/${total}"
        }
    }

    override fun showLoadState(state: NetState) {

    }

}
