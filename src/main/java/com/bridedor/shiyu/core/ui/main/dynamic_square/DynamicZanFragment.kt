/*
 * Shows one tab of a post's like list or gift list in a paged list, chosen by the "zan" or
 * "reward" tab argument. A fragment-scoped DynamicZanViewModel fetches the pages. It copies its
 * postId from an activity-scoped instance shared with the hosting dialog, and it writes the tab's
 * total count back to that instance. Each result goes from the view model's LiveData into
 * refreshData, which replaces or merges the adapter rows and sets the load-more state, or into
 * loadDataFail, which shows an error view, an empty view or a failed footer. initViews runs
 * prepareViewModel before the first loadData, so observers and postId are in place before any
 * request.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.DynamicListInfo
import com.bridedor.shiyu.bean.beans.DynamicZanItemBean
import com.bridedor.shiyu.bean.beans.SexAndAgeBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.mergeNoDuplicateNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.bridedor.shiyu.widgets.ImageRecyclerView
import com.bridedor.shiyu.widgets.PhotoHeadView
import com.bridedor.shiyu.widgets.SexAndAgeView

class DynamicZanFragment : BaseFragment() {
    companion object {
        /**
         * The tab type is stored under TAB_TYPE. Only "zan" and "reward" trigger loading, so any
         * other value leaves the list unloaded.
         */
        fun newInstance(type: String): DynamicZanFragment {
            val args = Bundle()
            args.putString(IntentParamKey.TAB_TYPE.name, type)
            val fragment = DynamicZanFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mViewModel: DynamicZanViewModel? = null
    /**
     * On the zan tab this is used only to watch for changes to posts.
     */
    private var jiuliaoViewModel: HuanQueViewModel = HuanViewModelManager.getHuanQueViewModel()

    //dialog内的viewModel 传递数据用的
    private val mDialogViewModel: DynamicZanViewModel by activityViewModels()
    /**
     * It is activity-scoped, so a gift sent from another part of the same activity can reach the
     * reward tab's observer.
     */
    private val mSendGiftViewModel: SendGiftViewModel by activityViewModels()

    /**
     * This stays "" when the argument is missing, and "" matches neither tab branch.
     */
    private var mTabType = ""

    override fun getLayoutId() = R.layout.fragment_dynamic_zan


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mTabType = (arguments?.getString(IntentParamKey.TAB_TYPE.name)) ?: ""
        prepareViewModel()
        requireView().findViewById<ImageRecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<ImageRecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        loadData(true)
    }

    private fun prepareViewModel() {
        // The owner is this fragment, so the zan tab and the reward tab each get their own
        // instance while both read postId from the shared one.
        mViewModel = ViewModelProvider(this).get(DynamicZanViewModel::class.java)
        // postId is copied once here, before the first loadData, so later changes to the dialog's
        // postId do not reach this tab.
        mViewModel?.postId = mDialogViewModel.postId

        if (mTabType == "zan") {
            mViewModel?.zanResult?.observe(this) { data ->
                data ?: return@observe
                if (data.isSuccess) {
                    refreshData(data.requireT())
                    // A count of zero or less becomes an empty string. For example, praiseNum 0
                    // gives "" and praiseNum 12 gives "12".
                    mDialogViewModel.zanNumber.value =
                        if (data.requireT().praiseNum > 0) data.requireT().praiseNum.toString() else ""
                } else if (data.state == NetStateType.ERROR) {
                    loadDataFail(data.isRefresh, NetStateType.ERROR)
                }
            }
            jiuliaoViewModel.dynamicChangeResult.observe(this) {
                it ?: return@observe
                // The reload needs a non-null praise, the same post, and an earlier successful
                // load, so a change that arrives before the first page does not start a second
                // first-page request.
                if (it.praise != null && it.postId == mDialogViewModel.postId && mViewModel?.zanResult?.value?.isSuccess == true) {
                    loadData(true)
                }
            }

        } else if (mTabType == "reward") {
            mViewModel?.rewardResult?.observe(this) { data ->
                data ?: return@observe
                if (data.isSuccess) {
                    refreshData(data.requireT())
                    mDialogViewModel.reawrdNumber.value =
                        if (data.requireT().rewardNum > 0) data.requireT().rewardNum.toString() else ""
                } else if (data.state == NetStateType.ERROR) {
                    loadDataFail(data.isRefresh, NetStateType.ERROR)
                }
            }
            val sendGiftSuccess = mSendGiftViewModel.sendGiftSuccess
            // Any non-null value reloads from the first page, whatever post the gift was sent to.
            sendGiftSuccess.observe(this) {
                if (it != null) {
                    loadData(true)
                }
            }

        }

        mViewModel?.loadState?.observe(this) { loading ->
            loading ?: return@observe

            when (loading.state) {
                NetStateType.NETWORK_ERROR -> {

                }
                NetStateType.LOADING -> {

                }
                NetStateType.IDLE -> {

                }
                else -> {

                }
            }
        }
    }

    override fun initEvents(rootView: View) {
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadData(false) }
        // The tapped row's userId is read straight from adapter data at that position and opens
        // that user's home page.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            HomePageActivity.newInstance(requireActivity(), mAdapter.data[position].userId)
        }
    }

    private fun refreshData(listData: DynamicListInfo<DynamicZanItemBean>) {
        when {
            // An empty first page is reported with SUCCESS, which picks the plain empty message.
            // An empty later page goes to the else branch instead and only updates the load-more
            // state.
            listData.list.isEmpty() && listData.isPull -> {
                loadDataFail(listData.isPull, NetStateType.SUCCESS)
            }
            else -> {
                if (listData.isPull) {
                    mAdapter.setList(listData.list)
                } else {
                    // Later pages are combined with the current rows through mergeNoDuplicateNew,
                    // and the result replaces the whole adapter list.
                    mAdapter.setList(mAdapter.data.mergeNoDuplicateNew(listData.list))
                }
                // When hasMore is false, loadMoreEnd ends paging, so the load-more listener stops
                // asking for pages.
                if (listData.hasMore) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }

    private fun loadDataFail(isPull: Boolean, netStateType: NetStateType) {
        // A failed first page swaps the list content for an empty or error view. A failed later
        // page keeps the shown rows and only marks the load-more footer as failed.
        if (isPull) {
            // NETWORK_ERROR and ERROR get a retry view; any other state shows the plain empty message.
            if (netStateType == NetStateType.NETWORK_ERROR || netStateType == NetStateType.ERROR) {
                mAdapter.setEmptyView(
                    MixedHelper.getErrorView(
                        requireContext(),
                        doRetry = {
                            loadData(true)
                        }
                    )
                )
            } else {
                mAdapter.setEmptyView(
                    MixedHelper.getEmptyView(
                        requireContext(),
                        msg = "没有更多了哦~",
                        showBtn = false
                    )
                )
            }
        } else {
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * isPull true asks for the first page and false asks for the next one. The tab type picks the
     * query, and an unknown tab does nothing.
     */
    private fun loadData(isPull: Boolean) {
        if (mTabType == "zan") {
            mViewModel?.queryPraiseList(isPull)
        } else if (mTabType == "reward") {
            mViewModel?.queryRewardList(isPull)
        }

    }

    /**
     * As a property initializer, this runs when the fragment is constructed, so it already exists
     * when initViews and initEvents use it.
     */
    private val mAdapter = object :
        BaseQuickAdapter<DynamicZanItemBean, BaseViewHolder>(R.layout.item_dynamic_zan_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: DynamicZanItemBean) {
            // The first row gets the tag icon, with a different image per tab. On the zan tab that
            // row's description is hidden, while on the reward tab it stays visible.
            if (holder.adapterPosition == 0) {
                holder.setVisible(R.id.iv_tag, true).setImageResource(R.id.iv_tag, if (mTabType == "zan") R.mipmap.icon_dynamic_zan_first else R.mipmap.icon_dynamic_zan_no1)
                if (mTabType == "zan") {
                    holder.setVisible(R.id.tv_desc, false)
                } else {
                    holder.setVisible(R.id.tv_desc, true)
                }
            } else {
                // Both branches set iv_tag and tv_desc because holders are recycled, and a reused
                // first-row holder would otherwise keep its tag.
                holder.setGone(R.id.iv_tag, true).setVisible(R.id.tv_desc, true)
            }
            holder.getView<PhotoHeadView>(R.id.sdv_header)
                .setImage(item.headPic, item.headFrame, 40, 53)
            holder.setText(R.id.tv_nick_name, item.nickname)
            holder.getView<SexAndAgeView>(R.id.tv_sex_and_age_view).setData(SexAndAgeBean(item.age, item.sex))
            // The zan tab shows the formatted praise time, and the reward tab shows the gift count
            // built from score.
            if (mTabType == "zan") {
                holder.setText(R.id.tv_desc, TimeUtils.formatMessageListTime(item.praiseTime))
            } else {
                holder.setText(R.id.tv_desc, "送出${item.score}个礼物")
            }

            val bagesLayout: LinearLayout = holder.getView(R.id.ll_badge_list)
            // The badge row's visibility is set in both branches, so a recycled holder does not
            // keep badges from an earlier user.
            if (item.badgesPic.isNotEmpty()) {
                bagesLayout.show()
                AppHelper.showUserBadge(bagesLayout, item.badgesPic)
            } else {
                bagesLayout.hide()
            }
        }

    }
}
