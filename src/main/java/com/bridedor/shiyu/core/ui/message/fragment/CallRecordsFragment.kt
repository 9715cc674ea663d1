/*
 * Shows the call history as a paged list and keeps it in step with CallRecordsViewModel.
 * Pull-to-refresh, retry and onResume request the first page with queryCallRecord(true), while
 * load-more calls it with no argument. Pages arrive through refreshData and go to loadData, which
 * replaces or appends rows. loadState switches the StatePageView between loading, content and
 * error. A long press asks the view model to delete a record, and the row is removed only when
 * deleteResult reports success.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.beans.SingleCallRecord
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.adapter.CallRecordsAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.CallRecordsViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.widgets.statepage.StatePageView

class CallRecordsFragment : BaseLazyFragment(){

    companion object {
        fun newInstance(): CallRecordsFragment = CallRecordsFragment()
    }

    /**
     * Built by a direct constructor call on first access, so each fragment instance holds its own
     * view model. Being internal, it can be reached from code in the same module.
     */
    internal val mCallRecordsViewModel: CallRecordsViewModel by lazy { CallRecordsViewModel() }
    /**
     * Read only in onResume, where its callMarkFlag decides whether to reload.
     */
    private val mMessageViewModel: MessageViewModel by lazy { MessageViewModel() }
    private val mAdapter = CallRecordsAdapter()

    /**
     * Public entry for a first-page load. The fragment's own lazyLoadData is empty, so an initial
     * fetch comes from here or from onResume.
     */
    fun loadData() {
        mCallRecordsViewModel.queryCallRecord(true)
    }

    override fun getLayoutId(): Int = R.layout.fragment_call_records

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Shows loading before the observers are attached, so the page stays in that state until
        // loadState or refreshData emits.
        val statePageView = requireView().findViewById<StatePageView>(R.id.state_pager_view)
        statePageView.showLoading()
        initViewModel()
        initRecyclerView()
        MixedHelper.setSwipeRefreshStyle(requireView().findViewById(R.id.swiperefreshlayout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setOnRefreshListener {
            mCallRecordsViewModel.queryCallRecord(true)
        }
        // Load-more requests the next page. Results with isPull false are appended by loadData.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mCallRecordsViewModel.queryCallRecord()
        }
    }

    /**
     * Left empty, so becoming visible does not fetch anything by itself.
     */
    override fun lazyLoadData() {
    }

    override fun onResume() {
        super.onResume()
        // The flag is a string, and only the exact value "True" triggers a reload. Resetting it to
        // "False" afterwards makes the reload happen once per setting.
        if (mMessageViewModel.callMarkFlag.value == "True") {
            val statePageView = requireView().findViewById<StatePageView>(R.id.state_pager_view)
            statePageView.showLoading()
            mCallRecordsViewModel.queryCallRecord(true)
            mMessageViewModel.callMarkFlag.value = "False"
        }
    }

    private fun initViewModel() {
        // Any non-null emission stops the refresh spinner, even a failed one. Only a SUCCESS state
        // hands its list to loadData.
        mCallRecordsViewModel.refreshData.observe(this, Observer {
            it?.run {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
                if (state == NetStateType.SUCCESS) {
                    loadData(requireT())
                }
            }
        })
        // A null result is ignored. On success the payload is the deleted friend id as a Number.
        mCallRecordsViewModel.deleteResult.observe(this, Observer { it ?: return@Observer
            if (it.isSuccess) {
                // The id is widened to Long to compare with friendId, so an Int 42 matches a row
                // whose friendId is 42L. An index of -1 means the row is already gone, and nothing
                // changes.
                val index = mAdapter.data.indexOfFirst { info ->
                    val accostFriendId = (it.requireT() as Number).toLong()
                    accostFriendId == info.friendId
                }
                if (index >= 0) {
                    mAdapter.removeAt(index)
                    // itemCount minus headerLayoutCount counts only data rows. When the last
                    // record is removed this gives 0, and the empty page is shown instead of the
                    // list.
                    if (mAdapter.itemCount - mAdapter.headerLayoutCount > 0) {
                        requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
                    } else {
                        showEmptyView()
                    }
                }
            }
        })
        // Listens to a shared view model outside this screen. Only successful changes flagged
        // clearIntimateLevel touch the list.
        HuanViewModelManager.huanQueViewModel.userInfoStatusChange.observe(this, Observer {
            it?.run {
                if (isSuccess) {
                    val result = requireT()
                    if (result.clearIntimateLevel) {
                        val userId = result.userId
                        // Reset every matching record and refresh the last one found
                        var userIndex = -1
                        mAdapter.data.forEachIndexed { index, info ->
                            if (info.friendId == userId) {
                                info.intimateLevel = 0
                                userIndex = index
                            }
                        }
                        if (userIndex >= 0) {
                            mAdapter.notifyItemChanged(userIndex)
                        }
                    }
                }
            }
        })
        // States other than LOADING, SUCCESS, NETWORK_ERROR and ERROR leave the page as it is. The
        // error page's retry requests the first page again.
        mCallRecordsViewModel.loadState.observe(this, Observer {
            when (it.state) {
                NetStateType.LOADING -> {
                    requireView().findViewById<StatePageView>(R.id.state_pager_view).showLoading()
                }
                NetStateType.SUCCESS -> {
                    requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
                }
                NetStateType.NETWORK_ERROR, NetStateType.ERROR -> {
                    requireView().findViewById<StatePageView>(R.id.state_pager_view).showError(
                        onRetry = {
                            mCallRecordsViewModel.queryCallRecord(true)
                        }
                    )
                }
                else -> {
                }
            }
        })
    }

    /**
     * isPull replaces the whole list, for example after a refresh. Otherwise the page is appended.
     * hasMore true re-enables load-more via loadMoreComplete. False calls loadMoreEnd in both
     * branches, so no further pages are requested until a pull resets it.
     */
    private fun loadData(stateList: RootListData<SingleCallRecord>) {
        if (stateList.isPull) {
            mAdapter.setList(stateList.list)
        } else {
            mAdapter.addData(stateList.list)
        }
        if (stateList.hasMore) {
            mAdapter.loadMoreModule.loadMoreComplete()
        } else {
            if (stateList.isPull) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        if (mAdapter.itemCount - mAdapter.headerLayoutCount > 0) {
            requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
        } else {
            showEmptyView()
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // getItemOrNull guards against a stale position. A tap opens the private conversation with
        // the friend's id, name and head picture.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val userInfo = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            val userId = userInfo.friendId
            PrivateConversationActivity.newInstance(requireActivity(), userId, userInfo.friendName, headPic = userInfo.friendHeadPic)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val userInfo = mAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            // 通话
            if (view.id == R.id.iv_call_action) {
                // Only the exact callType "Video" gives a video call. Any other value passes false
                // to CallPriceFragment.
                val isVideoCall = userInfo.callType == "Video"
                CallPriceFragment.newInstance(isVideoCall, userInfo.friendId, "CallLog").show(childFragmentManager, "CallAttentionFragment")
            }
            // 头像
            if (view.id == R.id.sdv_header) {
                val bundle = Bundle()
                // The profile route receives the friend id under the key "UserId".
                bundle.putLong("UserId", userInfo.friendId)
                ARouter.getInstance().build("/core/activity/HomePageActivity").with(bundle).navigation()
            }
        }
        //长按删除通话
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemLongClickListener true
            // The bottom sheet offers a single action, whose code "delete" is matched in operate
            // below.
            val actions = ArrayList<BottomAction>()
            actions.add(BottomAction("delete", "删除通话"))
            BottomActionDialog.create(
                null,
                actions,
                object : BottomActionDialog.OnActionListener {
                    override fun operate(action: BottomAction) {
                        when (action.code) {
                            "delete" -> {
                                // Only sends the request. The row stays until the deleteResult
                                // observer removes it on success.
                                mCallRecordsViewModel.deleteCallRecord(item.friendId)
                            }
                        }
                    }
                }).show(childFragmentManager, "BottomActionDialog")
            // Returning true consumes the long press, so the item click does not also fire.
            true
        }
    }

    /**
     * The empty page's action navigates to the main activity with TARGET_INDEX 0.
     */
    private fun showEmptyView() {
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showEmpty(
            R.mipmap.icon_no_data_call,
            "暂无通话记录~",
            {
                ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
                    .withInt(IntentParamKey.TARGET_INDEX.name, 0)
                    .navigation()
            },
            "空密友"
        )
    }
}
