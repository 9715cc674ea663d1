/*
 * Shows a bottom sheet, 409dp tall, that switches between two DynamicZanFragment tabs in
 * R.id.frame: one created with "zan" and one with "reward". initViews registers the LiveData
 * observers and click handlers, copies the post and user ids from the arguments into the
 * activity-scoped DynamicZanViewModel, and then opens the requested tab. showTitleView restyles
 * the tab headers and calls showFragment, which hides the other children and adds or shows the
 * chosen one. The view model outlives the sheet, so onDestroy clears its counts, dismiss flag and
 * postId. Without that, a later sheet would not replay stale values.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SessionUtils
import org.jetbrains.anko.textColor

class DynamicZanListDialogFragment : BaseBottomSheetFragment() {

    /**
     * The view model is scoped to the host activity, so its values persist after this sheet closes
     * until onDestroy resets them.
     */
    private val mViewModel: DynamicZanViewModel by activityViewModels()
    private var rewardFragment: DynamicZanFragment? = null
    private var zanFragment: DynamicZanFragment? = null
    /**
     * -1 means no tab has been shown yet; 0 is the zan tab and 1 is the reward tab.
     */
    private var mCurrentIndex: Int = -1

    private val realHeight: Int by lazy {
        DensityHelper.dp2px(409f)
    }

    override fun getLayoutId() = R.layout.dialog_dynamic_zan_list

    override fun getHeight() = realHeight

    override fun initViews() {
        prepareViewModel()
        prepareEvents()
        val openOperate = arguments?.getBoolean(IntentParamKey.OPEN_OPERATE.name, false) ?: false
        val postId = arguments?.getLong(IntentParamKey.POST_ID.name, 0) ?: 0L
        val userId = arguments?.getLong(IntentParamKey.USER_ID.name, 0) ?: 0L
        mViewModel.postId = postId
        mViewModel.userId = userId
        // isMySelf is true only when the post's user id equals the logged-in session user id.
        mViewModel.isMySelf = userId == SessionUtils.userId
        showTitleView(openOperate)
    }

    private fun prepareViewModel() {
        mViewModel.zanNumber.observe(this) {
            // Null is the reset value written in onDestroy, so it leaves the header text
            // untouched.
            it?: return@observe
            requireView().findViewById<TextView>(R.id.tv_zan).text = "赞 $it"
        }

        mViewModel.reawrdNumber.observe(this) {
            it?: return@observe
            requireView().findViewById<TextView>(R.id.tv_reward).text = "打赏 $it"
        }

        // Only a true value closes the sheet; false and null are ignored.
        mViewModel.dismissStatus.observe(this){
            it?:return@observe
            if (it) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.zanNumber.value = null
        mViewModel.reawrdNumber.value = null
        mViewModel.dismissStatus.value = null
        mViewModel.postId = 0
    }

    private fun prepareEvents() {
        requireView().findViewById<View>(R.id.view_zan).onClickNew {
            showTitleView(false)
        }
        requireView().findViewById<View>(R.id.view_award).onClickNew {
            showTitleView(true)
        }
    }

    private fun showFragment(index: Int) {
        // Selecting the tab that is already current does nothing, so no empty transaction is
        // committed.
        if (mCurrentIndex == index) return
        val currentFragment = getCurrentFragment(mCurrentIndex)
        val fragment = getFragmentByIndex(index) ?: return
        mCurrentIndex = index
        val transaction = childFragmentManager.beginTransaction()
        currentFragment?.let {
            transaction.hide(it)
        }
        // Tabs restored by the child fragment manager may still be visible; hide every other tab.
        childFragmentManager.fragments.filter { it !== fragment }.forEach { transaction.hide(it) }
        // Each tab's fragment is added only once, tagged with its class name and tab index. Later
        // switches only show or hide it.
        if (!fragment.isAdded) {
            transaction.add(
                R.id.frame,
                fragment,
                fragment.javaClass.simpleName + index
            )
        }
        transaction
            .show(fragment)
            .commitAllowingStateLoss()
        // Runs the commit at once, so isAdded and childFragmentManager.fragments are already
        // current on the next switch.
        childFragmentManager.executePendingTransactions()
    }

    private fun getCurrentFragment(index: Int): BaseFragment? {
        if (index == -1) return null
        // Any index other than -1 or 0 maps to the reward fragment.
        return if (index == 0) zanFragment else rewardFragment
    }

    private fun getFragmentByIndex(index: Int): BaseFragment? {
        return when (index) {
            // Lookup order is the cached field, then a restored fragment found by tag such as
            // "DynamicZanFragment0", then a new instance. Whichever is found is cached in the
            // field.
            0 -> zanFragment ?: (childFragmentManager.findFragmentByTag(
                DynamicZanFragment::class.java.simpleName + 0
            ) as? DynamicZanFragment ?: DynamicZanFragment.newInstance("zan"))
                .also { zanFragment = it }
            1 -> rewardFragment ?: (childFragmentManager.findFragmentByTag(
                DynamicZanFragment::class.java.simpleName + 1
            ) as? DynamicZanFragment ?: DynamicZanFragment.newInstance("reward"))
                .also { rewardFragment = it }
            else -> null
        }
    }

    private fun showTitleView(isReward: Boolean) {
        if (isReward) {
            // A visible divider marks the active tab, so reselecting it returns before any
            // restyling or switching.
            if (requireView().findViewById<View>(R.id.divider_reward).visibility == View.VISIBLE) {
                return
            }
            requireView().findViewById<View>(R.id.divider_reward).show()
            requireView().findViewById<View>(R.id.divider_zan).hide()
            requireView().findViewById<TextView>(R.id.tv_reward).showTextView(true)
            requireView().findViewById<TextView>(R.id.tv_zan).showTextView(false)
        } else {
            if (requireView().findViewById<View>(R.id.divider_zan).visibility == View.VISIBLE) {
                return
            }
            requireView().findViewById<View>(R.id.divider_reward).hide()
            requireView().findViewById<View>(R.id.divider_zan).show()
            requireView().findViewById<TextView>(R.id.tv_reward).showTextView(false)
            requireView().findViewById<TextView>(R.id.tv_zan).showTextView(true)
        }
        showFragment(if (isReward) 1 else 0)
    }

    /**
     * The selected header gets black_333 at 20sp; the unselected one gets black_666 at 16sp.
     */
    private fun TextView.showTextView(sel: Boolean) {
        if (sel) {
            this.textColor = GlobalUtils.getColor(R.color.black_333)
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        } else {
            this.textColor = GlobalUtils.getColor(R.color.black_666)
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }


    companion object {

        fun newInstance(
            postId: Long,
            isSelReward: Boolean = false,
            userId: Long
        ): DynamicZanListDialogFragment {
            val args = Bundle()
            // isSelReward is stored under OPEN_OPERATE, and initViews reads it to pick the opening
            // tab; true opens the reward tab.
            args.putBoolean(IntentParamKey.OPEN_OPERATE.name, isSelReward)
            args.putLong(IntentParamKey.POST_ID.name, postId)
            args.putLong(IntentParamKey.USER_ID.name, userId)
            val fragment = DynamicZanListDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
