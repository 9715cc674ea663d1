/*
 * Shows the user's level card. lazyLoadData asks LevelTabViewModel to fetch level info, and the
 * observer registered from initViews renders the avatar, progress bar and texts whenever
 * userLevelInfoData changes. The type passed to newInstance travels in the arguments bundle under
 * the TAB_TYPE key and is read back into currentType.
 */
package com.bridedor.shiyu.core.ui.level

import android.os.Bundle
import android.view.View
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.setTFDinAltB
import com.bridedor.shiyu.utils.GlideUtil
import kotlinx.android.synthetic.main.fragment_charm_level.*

class LevelCharmFragment : BaseVMFragment<LevelTabViewModel>() {

    private var currentType: String? = null

    companion object {
        /**
         * The type goes through an arguments Bundle so that it survives the system recreating the
         * fragment.
         */
        fun newInstance(type: String): LevelCharmFragment {
            val frag = LevelCharmFragment()
            val bundle = Bundle()
            bundle.putString(IntentParamKey.TAB_TYPE.name, type)
            frag.arguments = bundle
            return frag
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_charm_level

    override fun lazyLoadData() {
        mViewModel.queryUserLevel()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        currentType = arguments?.getString(IntentParamKey.TAB_TYPE.name)
        initViewModel()
    }

    private fun initViewModel() {
        // Observing with the fragment as lifecycle owner stops updates once the fragment is
        // destroyed.
        mViewModel.userLevelInfoData.observe(this) { data ->
            GlideUtil.loadCircular(requireActivity(),data.headPic,iv_user_header)
            // The total is the experience the user already has plus what is still needed for the
            // next level.
            val total = data.nowUserExp + data.needUserExp
            // The percentage is truncated toward zero: now 30 and need 70 give total 100 and
            // progress 30, while 1 of 3 gives 33. A zero userExpSpan shows a full bar. If total is
            // 0 while userExpSpan is not, 0.0/0 is NaN and toInt yields 0.
            progress_level.progress = if (data.userExpSpan != 0) {
                (data.nowUserExp.toDouble() / total * 100).toInt()
            } else {
                100
            }
            tv_charm_next_level.setTFDinAltB()
            // Both branches show the same current-level line; only the second line differs, giving
            // either the top-level message or the remaining need.
            if (data.userLevelTop){
                tv_charm_next_level.text = "当前等级:Lv.${data.userLevel}"
                tv_wealth_exp.text = "恭喜您已达最高等级"
            }else{
                tv_charm_next_level.text = "当前等级:Lv.${data.userLevel}"
                tv_wealth_exp.text = "距离升级还差:${data.needUserExp}"
            }
            tv_charm_exp.text = "当前财富值${data.nowUserExp}/${total}"
        }
    }

    override fun showLoadState(state: NetState) {
    }

}
