/*
 * Shows a paged list of intimate-relationship contacts, with swipe-to-refresh and load-more. Rows
 * reach the shared adapter two ways: a cached list in the activity-scoped socialListData, and
 * paged results from the stateList of ContactsFragmentViewModel, which loadData handles. Tapping a
 * row either sends a JoinFamily invite or opens a private chat, depending on currentAction. A
 * confirmed long-press removal calls relationDismiss, and the row is dropped only when
 * relationDismissId emits that user id. Follow changes published by huanQueViewModel patch
 * matching rows in place.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.beans.SocialUserInfo
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.adapter.ContactsAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.ContactsActivityViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.ContactsFragmentViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.statepage.StatePageView

class ContactsActivity : BaseActivity() {

    /**
     * Selects what a row tap does. It is copied into the adapter only once, in initViews, so a
     * later change here does not reach the adapter.
     */
    private var currentAction = ""

    private val mAdapter = ContactsAdapter()

    /**
     * Holds mType and offset and runs the INIT, REFRESH and LOAD_MORE queries that feed stateList.
     */
    private val mViewModel: ContactsFragmentViewModel by viewModels()

    private val mMessageViewModel: MessageViewModel by viewModels()

    internal val mActivityViewModel: ContactsActivityViewModel by viewModels()

    /**
     * Taken from HuanViewModelManager instead of viewModels(), so this object is not created or
     * scoped by this activity.
     */
    private val huanQueViewModel = HuanViewModelManager.huanQueViewModel

    override fun getLayoutId() = R.layout.fragment_contacts

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // 初始化标题栏
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "亲密关系"
        // Must be set before initViewModel and the cache check below, because the observers and
        // that check compare against mType.
        mViewModel.mType = "Intimate"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

        // The observers are attached before queryInfo runs below, so the first query result
        // reaches loadData.
        initViewModel()

        findViewById<StatePageView>(R.id.state_pager_view).show()

        mAdapter.type = mViewModel.mType
        mAdapter.action = currentAction
        initRecyclerView()

        MixedHelper.setSwipeRefreshStyle(findViewById(R.id.swiperefreshlayout))

        val socialListBean = mActivityViewModel.socialListData.value
        val linkList = socialListBean?.linkList

        // Queries only when the cache is missing or belongs to another tab. For example, a cached
        // userDataTabType of "Fan" against mType "Intimate" starts an INIT query. A matching cache
        // is applied by the socialListData observer instead.
        if (socialListBean == null || linkList == null || mViewModel.mType != socialListBean.userDataTabType) {
            mViewModel.queryInfo(QueryType.INIT)
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setOnRefreshListener {
            mViewModel.queryInfo(QueryType.REFRESH)
        }
    }

    override fun onResume() {
        super.onResume()

        // Clears the contacts red-dot flag on every resume. The flag is stored as the strings
        // "True" and "False".
        if (mMessageViewModel.contactsDotFlag.value == "True") {
            mMessageViewModel.contactsDotFlag.value = "False"
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            if (currentAction == "invite") {
                // An invite is sent at most once per item. hasInvite is set locally and the row is
                // redrawn, so a second tap does nothing.
                if (!item.hasInvite) {
                    HuanViewModelManager.huanQueViewModel.queryInfoAndSendMessage(
                        item.userId,
                        "JoinFamily"
                    )
                    item.hasInvite = true
                    mAdapter.notifyItemChanged(position)
                }
            } else {
                if (mAdapter.getItemOrNull(position) == null) return@setOnItemClickListener
                val toUserId = mAdapter.getItem(position).userId
                // Tapping your own entry does nothing.
                if (toUserId == SessionUtils.userId) {
                    return@setOnItemClickListener
                }
                val bundle = Bundle()
                bundle.putLong("UserId", toUserId)
                PrivateConversationActivity.newInstance(
                    this,
                    toUserId,
                    item.nickname,
                    headPic = item.headPic,
                    clickAction = "ChatUp"
                )
            }
        }
        // Offers one action, "delete", behind a confirmation dialog. Confirming only calls
        // relationDismiss, and the list changes later through the relationDismissId observer.
        mAdapter.setOnItemLongClickListener { adapter, _, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemLongClickListener false
            val actionList = arrayListOf<BottomAction>()
            actionList.add(BottomAction("delete", "删除密友"))
            BottomActionDialog.create(
                null,
                actionList,
                object : BottomActionDialog.OnActionListener {
                    override fun operate(action: BottomAction) {
                        when (action.code) {
                            "delete" -> {
                                val myAlertDialog = MyAlertDialog(this@ContactsActivity)
                                // The nickname is formatted into the HTML string resource, and the
                                // parsed result is cast to Spannable for the dialog.
                                val spannableText = Html.fromHtml(getString(R.string.delete_contacts_tips, item.nickname)) as Spannable
                                myAlertDialog.showAlertCustomWithSpannable(
                                    spannableText,
                                    MyAlertDialog.MyDialogCallback(
                                        null,
                                        {
                                            mActivityViewModel.relationDismiss(item.userId)
                                        },
                                        null,
                                        null
                                    ), false, "确定", false, "取消", null, true
                                )
                            }
                        }
                    }
                }).show(supportFragmentManager, "BottomActionDialog")
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            true
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? SocialUserInfo ?: return@setOnItemChildClickListener
            when (view.id) {
                // Only the avatar child view reacts. It opens that user's home page.
                R.id.sdv_header -> {
                    HomePageActivity.newInstance(this, item.userId)
                }
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.queryInfo(QueryType.LOAD_MORE)
        }
    }

    private fun initViewModel() {
        mActivityViewModel.socialListData.observe(this) {
            // Cached data is applied only when its tab type matches mType. An empty linkList is
            // ignored, which leaves the state page unchanged.
            if (it != null && mViewModel.mType == it.userDataTabType) {
                val socialList = it.linkList
                if (socialList.size > 0) {
                    mAdapter.setList(socialList)
                    // offset follows the cached row count, so the next LOAD_MORE continues after
                    // those rows. For example, 20 cached rows give offset 20.
                    mViewModel.offset = socialList.size
                    if (mViewModel.offset == 0) {
                        findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
                    }
                    if (it.hasMore) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                }
            }
        }
        mActivityViewModel.followRefreshFlag.observe(this) {
            // Acts only on a true flag while mType is "Follow". It shows the spinner and starts a
            // refresh.
            if (it == true && mViewModel.mType == "Follow") {
                findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = true
                mViewModel.queryInfo(QueryType.REFRESH)
            }
        }
        mActivityViewModel.relationDismissId.observe(this) {
            if (it != null) {
                // The linear scan keeps the last matching index. It stays -1 when the id is not in
                // the list, and then nothing is removed.
                var index = -1
                mAdapter.data.forEachIndexed { idx, socialUserInfo ->
                    if ((socialUserInfo as SocialUserInfo).userId == it) {
                        index = idx
                    }
                }
                if (index >= 0) {
                    mAdapter.removeAt(index)
                }
            }
        }

        mViewModel.stateList.observe(this) { state ->
            findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
            when (state.state) {
                NetStateType.SUCCESS -> {
                    loadData(state.requireT())
                }
                else -> {
                }
            }
        }

        huanQueViewModel.userInfoStatusChange.observe(this) {
            // Only successful change results are applied to the rows.
            if (it != null && it.isSuccess()) {
                changeFollowData(it.requireT())
            }
        }
    }

    private fun showEmptyView() {
        // The empty text depends on mType. A type not listed below leaves the text empty.
        var stringId = ""
        when (mViewModel.mType) {
            "Fan" -> {
                val userCenterInfo = mActivityViewModel.socialListData.value
                // A missing perfection counts as 0. A value of 80 shows the prompt to complete the
                // profile, and 100 or more shows the on-the-way text.
                stringId = if ((userCenterInfo?.perfection ?: 0) >= 100) {
                    "慕名而来的粉丝正在路上"
                } else {
                    "提升资料完善度，可吸引更多粉丝哦~"
                }
            }
            "Follow" -> {
                stringId = "暂无关注，快去发现有趣的Ta~"
            }
            "Friend" -> {
                stringId = "暂无密友，快去撩几个吧~"
            }
            "Intimate" -> {
                stringId = "亲密度≥100的亲密关系会\n在这里显示哦~"
            }
        }
        findViewById<StatePageView>(R.id.state_pager_view).showEmpty(
            R.mipmap.ic_not_data_contacts, stringId,
            View.OnClickListener {
                // For "Fan" with perfection below 100, the click opens profile editing. Every
                // other case opens the main activity at tab index 0.
                if (mViewModel.mType == "Fan") {
                    val userCenterInfo = mActivityViewModel.socialListData.value
                    if ((userCenterInfo?.perfection ?: 0) < 100) {
                        ARouter.getInstance().build("/core/activity/EditInfoActivity").navigation()
                        return@OnClickListener
                    }
                }
                ARouter.getInstance().build(
                    "/app/activity/MAIN_ACTIVITY"
                ).withInt(IntentParamKey.TARGET_INDEX.name, 0).navigation()
            }, "空密友"
        )
    }

    private fun changeFollowData(bean: UserInfoChangeResult) {
        val userId = bean.userId
        var index = -1
        var item: SocialUserInfo? = null
        // Finds the row with the changed userId. If several rows match, the last one wins.
        mAdapter.data.forEachIndexed { idx, any ->
            val social = any as SocialUserInfo
            if (social.userId == userId) {
                index = idx
                item = social
            }
        }
        item?.let {
            if (mViewModel.mType == "Fan") {
                // On the fan list, any follow value other than "False" becomes "Mutual". For
                // example, "True" becomes "Mutual".
                it.follow = if (bean.follow != "False") "Mutual" else "False"
            }
            if (mViewModel.mType == "Follow") {
                // On the follow list, the new follow value is copied as it is.
                it.follow = bean.follow
            }
            if (index >= 0) {
                // Redraws the whole list, even though the index of the changed row is known.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun loadData(stateList: RootListData<SocialUserInfo>) {
        // When isPull() is true, the list is replaced. Otherwise the page is appended to the rows
        // already shown.
        if (stateList.isPull()) {
            mAdapter.setList(stateList.list)
        } else {
            mAdapter.addData(stateList.list)
        }
        // hasMore keeps load-more active. Without it, both remaining branches end paging.
        if (stateList.hasMore) {
            mAdapter.loadMoreModule.loadMoreComplete()
        } else if (stateList.isPull()) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        // Header views are not counted. An itemCount of 1 with one header therefore shows the
        // empty view.
        if ((mAdapter.itemCount - mAdapter.headerLayoutCount) > 0) {
            findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
        } else {
            showEmptyView()
        }
    }
}
