/*
 * Shows one tab of the home feed as a paged list of users and families, and runs the actions
 * started from its rows. The tab in the arguments decides the flow: the "NearBy" tab first needs a
 * location, so it checks the permission once a day, reuses a location cached in MMKV, or starts
 * locating through the activity-scoped MainConnectViewModel and waits for the result on
 * locationTag. requestData sends the query type, tab code and location to the fragment's view
 * model. Its dataList results reach renderData, which replaces or appends rows and updates
 * load-more and the empty state. Shared view models report follow and greeting changes, which are
 * patched into adapter items in place, and a 2-second timer started after each pulled page rotates
 * the online members shown inside visible family rows.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.FamilyListUserAdapter
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.bean.beans.HotFamilyInfo
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.bean.events.RefreshHomeListEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.EldUserMaleAdapter
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.viewmodel.MainConnectViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onAdapterChildClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.device.PhoneUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.widgets.statepage.StatePageView
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_eld_home_tab.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EldHomeTabFragmentNew : BaseVMFragment<EldHomeTabViewModelNew>() {

    /**
     * Scoped to the host activity, so location results, filter saves and the filter-guide flag are
     * shared with whatever else uses that activity's instance.
     */
    private val mMainConnectViewModel by activityViewModels<MainConnectViewModel>()

    /**
     * Taken from HuanViewModelManager in init rather than from a ViewModelProvider, so it exists
     * before any view does; its userInfoStatusChange carries follow changes.
     */
    private val mHuanQueViewModel: HuanQueViewModel

    /**
     * Created only when showType emits, so it is null until then; renderData, the shared-data
     * observers and the timer return early or skip while it is null.
     */
    var userAdapter: BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder>? = null

    /**
     * Read from the arguments in initViews; a typeCode of "NearBy" switches on the location flow
     * throughout the class.
     */
    private var currentTab: PagerTab? = null

    /**
     * Set just before a permission settings page is opened, so that onResume on coming back
     * rechecks the coarse location permission once and then clears the flag.
     */
    private var checkPermissionTag = false

    /**
     * Subscription of the rotation timer; it is replaced on each pulled page and disposed in
     * onDestroy.
     */
    private var mDisposable: Disposable? = null

    /**
     * Time in milliseconds of the last accepted child click; a click within 1000 ms of it is
     * dropped, e.g. clicks at 5000 and 5800 run only the first.
     */
    var clickTemp = 0L
    override fun getLayoutId(): Int = R.layout.fragment_eld_home_tab

    companion object {
        /**
         * Puts the tab into the arguments bundle under the TAB_TYPE name, where initViews reads it
         * back; the callback is kept only in the mCallBack field.
         */
        fun newInstance(tab: PagerTab, callBack: CallBack): EldHomeTabFragmentNew {
            return EldHomeTabFragmentNew().apply {
                arguments = Bundle().apply {
                    putParcelable(IntentParamKey.TAB_TYPE.name, tab)
                }
                mCallBack = callBack
            }
        }
    }

    init {
        mHuanQueViewModel = HuanViewModelManager.getHuanQueViewModel()
    }

    /**
     * Reads the tab and registers all observers before the list and pull-to-refresh are set up.
     * For NearBy, a location refresh is posted 1000 ms later and is skipped if the fragment is no
     * longer added by then.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        currentTab = arguments?.getParcelable(IntentParamKey.TAB_TYPE.name)
        initViewModel()
        // With no item animator, the notifyItemChanged calls made for greeting and follow updates
        // redraw rows without change animations.
        authorList.itemAnimator = null
        (authorList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        if (currentTab?.typeCode == "NearBy") {
            rootView.postDelayed({
                if (isAdded) {
                    mMainConnectViewModel.refreshLocation()
                }
            },1000)
        }
        // The REFRESH request ends here; the spinner is turned off in the dataList observer when
        // any result arrives.
        mRefreshLayout.setOnRefreshListener {
            // 下拉刷新同时刷新首页 Banner 与扩展数据
            (parentFragment as? HomeEldFragment)?.onRefresh()
            requestData(QueryType.REFRESH, currentTab?.typeCode)
        }
        MixedHelper.setSwipeRefreshStyle(mRefreshLayout)
    }
    /**
     * Acts only when the flag was set before leaving for a settings page. A check result of 0 is
     * PackageManager.PERMISSION_GRANTED: the loading page is shown and locating starts, and its
     * outcome comes back through locationTag; otherwise the permission page (state 0) is shown
     * again.
     */
    override fun onResume() {
        logger.info("onResume =" + currentTab?.typeName)
        super.onResume()
        if (checkPermissionTag) {
            checkPermissionTag = false
            if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == 0) {
                state_pager_view.show()
                state_pager_view.showLoading()
                mMainConnectViewModel.startLocation()
            } else {
                showLayoutError(0)
            }
        }
    }

    override fun onPause() {
        logger.info("onPause =" + currentTab?.typeName)
        super.onPause()
    }

    private var mCallBack: CallBack? = null

    interface CallBack {
        fun callBack(item: EldUserInfo?)
    }
    /**
     * Request code 888 is the one used when showLayoutError opens the system location settings; on
     * return, locating is restarted and the permission request runs again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.info("requestCode=$requestCode")
        when (requestCode) {
            888 -> {
                // 打开定位设置页面回调。

                mMainConnectViewModel.startLocation()

                checkPermission()
            }
        }
    }

    /**
     * Prompts for permission at most once per calendar day: "LocatedDate" holds the last day a
     * prompt ran, compared as the string from TimeUtils.getTimeShowDate. Later the same day, a
     * granted permission loads at once with a cached location or starts locating without one;
     * without permission it shows the no-network or check page and does not prompt.
     */
    private fun checkPermissionOnce() {
        val update = SPUtils.getString("LocatedDate", "")
        val today = TimeUtils.getTimeShowDate()
        if (update != today) {
            checkPermission()
            // The date is saved as soon as the request starts, not after the user answers, so a
            // dismissed dialog still counts for that day.
            SPUtils.commitString("LocatedDate", today)
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == 0) {
                state_pager_view.show()
                state_pager_view.showLoading()
                var location:AMapLocation? = null
                // A decode failure is swallowed and handled the same as having no cached location.
                try {
                    location = MMKV.defaultMMKV().decodeParcelable("locationMap", AMapLocation::class.java)
                }catch (e:Exception){

                }
                if(location != null) {
                    requestData(QueryType.INIT, currentTab?.typeCode)
                } else {
                    mMainConnectViewModel.startLocation()
                }
            } else {
                if (!NetUtils.isNetworkConnected()) {
                    showLayoutError(3)
                } else {
                    showLayoutError(2)
                }
            }
        }

    }

    /**
     * With no network, only the no-network page is shown and no prompt appears. Otherwise it shows
     * loading and asks for coarse and fine location together; a grant starts locating, whose
     * result comes back on locationTag, and both kinds of refusal lead to the permission page.
     */
    private fun checkPermission() {
        if (!NetUtils.isNetworkConnected()) {
            showLayoutError(3)
            return
        }
        state_pager_view.show()
        state_pager_view.showLoading()
        val permissions =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The callback receives the combined result of the request, so one granted permission is
        // enough for the granted branch here.
        PermissionUtils.requestPermissionsAny(requireActivity(), permissions) {
            if (it.granted) { // 获取权限成功，直接进行定位操作
                logger.info("获取权限成功")
                mMainConnectViewModel.startLocation()
                reportClick("AgreeLocationFunction")

            } else if (it.shouldShowRequestPermissionRationale) {
                logger.info("获取定位被拒绝")
                showLayoutError(0)
            } else {
                logger.info("获取定位被永久拒绝")
                showLayoutError(0)
            }
        }
    }

    /**
     * States 0 to 2 hide the state page and rebind the open-location image so that its click
     * matches the state: 0 opens permission settings, 1 opens system location settings, 2 prompts
     * again. Any state outside 0 to 3 does nothing.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun showLayoutError(state: Int) {
        when (state) {
            0, 1, 2 -> {
                if (!requireView().findViewById<LinearLayout>(R.id.ll_location).isShown) {
                    state_pager_view.hide()
                }else{
                    state_pager_view.hide()
                }

                // The listener is replaced on every call, so only the most recent state decides
                // what a click does.
                requireView().findViewById<ImageView>(R.id.iv_open_location).onClickNew {
                    val set = PhoneUtils.getPermissionSetting(requireActivity().packageName)
                    when (state) {
                        0 -> {  //权限
                            // The intent from PhoneUtils is used only when it is non-null and
                            // activityMatch accepts it; the flag is set before starting it so that
                            // onResume rechecks. Otherwise the app details settings page for this
                            // package is opened, and the flag is not set.
                            if (set != null && ForceUtils.activityMatch(set)) {
                                try {
                                    checkPermissionTag = true
                                    startActivity(set)
                                }catch (e:Exception){
                                    // A failed start is reported, but checkPermissionTag stays
                                    // true, so the next onResume still rechecks the permission.
                                    reportCrash("跳转权限或者默认设置页失败",e)
                                }

                            } else {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.parse("package:" + activity?.packageName)
                                activity?.startActivity(intent)
                            }
                        }
                        1 -> {  // 定位
                            startActivityForResult(
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                888
                            )
                        }
                        2 -> {  //检查

                            checkPermission()

                        }
                    }
                }
                // The empty page's button opens system location settings with request code 888
                // whatever the state, unlike the image click above.
                state_pager_view.showEmpty(R.mipmap.icon_no_data_location, "获取地理位置，为你推荐附近的异性", OnClickListener {
                    startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        888
                    )
                }, "去开启")
            }
            3 -> {  // 没网

                requireView().findViewById<StatePageView>(R.id.state_pager_view).show()
                // Retry goes back through checkPermission, which shows this page again if the
                // network is still down.
                state_pager_view.showError(onRetry = OnClickListener {
                    checkPermission()
                })
            }
        }
    }

    override fun onParentHiddenChanged(hidden: Boolean) {
        logger.info("当前的界面开始显隐=" + currentTab?.typeName + " hide=${hidden}")
    }

    /**
     * The tab's first load: NearBy goes through the daily permission check, and any other tab
     * requests INIT directly.
     */
    override fun lazyLoadData() {
        if (currentTab?.typeCode == "NearBy") {
            checkPermissionOnce()
        } else {
            requestData(QueryType.INIT, currentTab?.typeCode)
        }
    }


    /**
     * All observers use the fragment as owner. The list adapter is built inside the showType
     * observer, so each emission installs a new EldUserMaleAdapter, drops the rows shown so far
     * and rebinds every click and load-more listener.
     */
    private fun initViewModel() {
        mViewModel.showType.observe(this) {
            requireView().findViewById<RecyclerView>(R.id.authorList).layoutManager = LinearLayoutManager(requireContext())

            userAdapter = EldUserMaleAdapter()
            authorList.adapter = userAdapter
            // A user row with a positive action.familyId opens that family's group conversation,
            // otherwise the user's home page; a HotFamilyInfo row always opens its family's group
            // conversation. Each route passes source_type "Recom".
            userAdapter!!.setOnItemClickListener { _, _, position ->
                userAdapter?.getItemOrNull(position)?.let { multi ->
                    multi.content?.let {

                        if (it is EldUserInfo) {
                            if (it.action.familyId > 0) {
                                Bundle().run {
                                    putLong("TargetUserId", it.action.familyId)
                                    putString("source_type", "Recom")
                                    ARouter.getInstance().build("/message/activity/GroupConversationActivity").with(this)
                                        .navigation()
                                }
                            } else {
                                HomePageActivity.newInstance(requireActivity(), it.userId)
                            }
                        } else if (it is HotFamilyInfo) {
                            Bundle().run {
                                putLong("TargetUserId", it.familyId)
                                putString("source_type", "Recom")
                                ARouter.getInstance().build("/message/activity/GroupConversationActivity").with(this)
                                    .navigation()
                            }

                        }

                    }


                }



            }
            // Every child click shares one 1000 ms throttle, and the time is recorded before the
            // view id is checked, so any child click inside a row restarts the window. The time is
            // recorded only when the row and its content exist.
            userAdapter!!.onAdapterChildClickNew { _, view, position ->
                //防止快速点比心
                userAdapter?.getItemOrNull(position)?.let { multi ->
                    multi.content?.let { content ->
                        val now = System.currentTimeMillis()
                        if (now - clickTemp < 1000) {
                            return@onAdapterChildClickNew
                        }
                        clickTemp = now
                        when (view.id) {
                            R.id.iv_hello, R.id.iv_chat -> {
                                if (content is EldUserInfo) {
                                    if (content.action.familyId > 0) {
                                        Bundle().run {
                                            putLong("TargetUserId", content.action.familyId)
                                            putString("source_type", "Recom")
                                            ARouter.getInstance().build("/message/activity/GroupConversationActivity")
                                                .with(this).navigation()
                                        }
                                    } else {
                                        // The row is not changed here; chatUp is set later, when
                                        // chatUpResult or greetChangeData reports this user. The
                                        // position goes along with the user to sayHello.
                                        if (!content.chatUp) {  //发起比心
                                            mViewModel.sayHello(content, position)

                                            // The service is looked up by route, and the event is
                                            // sent only when the result implements
                                            // AppCommonService.
                                            val serviceBox = ARouter.getInstance().build("/app/service/AppCommonService").navigation()
                                            if (serviceBox is AppCommonService) {
                                                serviceBox.umengEvent("home_say_hello_click")
                                            }
                                        } else {
                                            // An already greeted user opens the private
                                            // conversation instead, with the user id passed as a
                                            // string along with nickname and avatar.
                                            Bundle().run {
                                                putString("TargetUserId", content.userId.toString())
                                                putString("NICKNAME", content.nickname)
                                                putString("HeaderPic", content.headPic)
                                                putString("source_type", "Chat")
                                                ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                                                    .with(this).navigation(requireContext())
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }




                }

            }

            // Stops the current scroll, then asks for the next page with LOAD_MORE; renderData
            // appends it, and loadDataFail marks the footer if it fails.
            userAdapter!!.loadMoreModule.setOnLoadMoreListener {
                logger.info(" authorList.stopScroll()")
                authorList.stopScroll()
                logger.info("authorAdapter loadMoreModule 加载更多")
                requestData(QueryType.LOAD_MORE, currentTab?.typeCode)

            }

        }

        // Success goes to renderData and ERROR to loadDataFail with the refresh flag; any other
        // state, such as loading, only turns off the refresh spinner, which happens on every
        // emission.
        mViewModel.dataList.observe(this) {
            if (it.isSuccess) {
                renderData(it.requireT())
            } else if (it.state == NetStateType.ERROR) {
                loadDataFail(it.isRefresh)
            }
            mRefreshLayout.isRefreshing = false
        }


        // Every row whose EldUserInfo has the event's userId takes the new follow value and is
        // notified at its index from adapter.data.indexOf.
        mHuanQueViewModel.userInfoStatusChange.observe(this) {
            if (it.isSuccess) {
                val event = it.requireT()
                val adapter = userAdapter ?: return@observe
                adapter.data.filter { bean ->
                    bean.content is EldUserInfo && (bean.content as EldUserInfo).userId == event.userId
                }.forEach { bean ->
                    if (bean.content is EldUserInfo) {
                        (bean.content as EldUserInfo).follow = event.follow
                    }

                    logger.info("匹配到用户---" + adapter.data.indexOf(bean))

                    MixedHelper.safeNotifyItem(adapter.data.indexOf(bean), adapter.data, userAdapter!!)
                }
            }
        }

        // Only the NearBy tab reacts. A non-null result requests INIT, and requestData then takes
        // the cached location before this value; null means locating failed, shown as the location
        // page when online and the no-network page otherwise.
        mMainConnectViewModel.locationTag.observe(this) {
            if (currentTab?.typeCode == "NearBy") {
                if (it != null) {
                    requestData(QueryType.INIT, currentTab?.typeCode)
                } else {  // 失败

                    if (NetUtils.isNetworkConnected()) {//定位失败
                        showLayoutError(1)
                    } else {//无网络
                        showLayoutError(3)
                    }

                }
            }


        }
        // true marks every user row as greeted with the hello animation and redraws the whole
        // list; false changes nothing.
        HuanViewModelManager.getShareDataViewModel().chatUpSurp.observe(this) {
            if (it) {
                userAdapter?.data?.forEach { multiBean ->
                    val info = multiBean.content as? EldUserInfo
                    info?.let { i ->
                        i.chatUp = true
                        i.playHelloClick = true
                    }
                }
                userAdapter?.notifyDataSetChanged()
            }
        }

        // On success, a non-empty touchType is opened first. Then each user row matching the
        // result's user is marked greeted with the hello animation; find keeps the last matching
        // index, and only that row is notified. The callback runs only while the fragment is
        // visible and receives the item even when it is null.
        HuanViewModelManager.getShareDataViewModel().chatUpResult.observe(this) {
            if (it != null && userAdapter != null){
                if (it.isSuccess){
                    val beResult = it.requireT()
                    if (beResult.touchType.isNotEmpty()) {
                        AppHelper.openTouch(beResult.touchType, beResult.touchValue,requireActivity())
                    }
                    val item = beResult.item
                    val adapter = userAdapter!!

                    var find = -1
                    adapter.data.withIndex().forEach { (index,multi) ->
                        val info = multi.content as? EldUserInfo
                        info?.let {
                            if (item!= null && it.userId == item.userId) {
                                it.chatUp = true
                                it.playHelloClick = true
                                find = index
                            }

                        }
                    }
                    if (find >= 0){
                        userAdapter!!.notifyItemChanged(find)
                    }


                    if (isVisible) {
                        mCallBack?.callBack(item)
                    }


                }

            }
        }

        // Same matching as chatUpResult, but it only sets chatUp: no animation flag, no touch
        // target and no callback.
        HuanViewModelManager.getShareDataViewModel().greetChangeData.observe(this){
            if (it != null && userAdapter != null){

                val adapter = userAdapter!!

                var find = -1
                adapter.data.withIndex().forEach { (index,multi) ->
                    val info = multi.content as? EldUserInfo
                    info?.let { user ->
                        if (user.userId == it.userId) {
                            user.chatUp = true
                            find = index
                        }
                    }
                }
                if (find >= 0){
                    userAdapter!!.notifyItemChanged(find)
                }

            }
        }

        // true refreshes this tab, and for NearBy only when a location is already known, otherwise
        // it asks for permission; false does nothing. Posting null afterwards clears the stored
        // value, so an observer that attaches later does not repeat the refresh, and the null
        // itself is skipped by the check.
        mMainConnectViewModel.saveFilterResult.observe(this) {
            if (it != null) {
                if (it) {
                    if (currentTab?.typeCode == "NearBy") {
                        if (mMainConnectViewModel.hasLocation) {
                            requestData(QueryType.REFRESH, currentTab?.typeCode)
                        } else {
                            checkPermission()
                        }

                    } else {
                        requestData(QueryType.REFRESH, currentTab?.typeCode)
                    }
                }
                mMainConnectViewModel.saveFilterResult.postValue(null)
            }
        }

    }

    /**
     * A pulled page replaces the list and restarts the rotation timer; a later page is appended
     * and may ask the activity to show the filter guide. Load-more ends when hasMore is false or
     * the page is empty, e.g. hasMore=true with 0 rows ends it and with 20 rows completes it. An
     * adapter left without rows shows the no-users page, otherwise the state page is hidden.
     */
    private fun renderData(data: RootListData<MultiBean>) {
        val adapter = userAdapter ?: return
        if (data.isPull) {
            adapter.setList(data.list)
            startTimer()

        } else {

            adapter.addData(data.list)
            if (StorageHelper.needGuideHomeFilter) {
                mMainConnectViewModel.showFilterGuide.value = true
            }


        }
        if (data.hasMore) {
            if (data.list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd(false)
            } else {

                adapter.loadMoreModule.loadMoreComplete()
            }

        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

        if (adapter.data.isEmpty()) {
            state_pager_view.show()
            state_pager_view.showEmpty(R.mipmap.icon_no_data_nearby, "暂无符合条件的用户")
        } else {
            state_pager_view.hide()
        }
    }


    /**
     * A failed first or pulled page only shows a toast and keeps whatever rows are shown; a failed
     * next page marks the load-more footer as failed.
     */
    private fun loadDataFail(isPull: Boolean) {
        if (isPull) { //首次请求或者下拉刷新出问题
            ToastUtils.show2("网络异常")
        } else {
            userAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * 滚动到顶部并刷新数据
     */
    fun scrollToTopAndRefresh() {
        // Ignored unless the fragment is resumed. It scrolls to the top and posts a REFRESH 100 ms
        // later; NearBy with no known location asks for permission instead.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (currentTab?.typeCode == "NearBy") {
                if (mMainConnectViewModel.hasLocation) {
                    authorList.scrollToPosition(0)
                    authorList.postDelayed({ requestData(QueryType.REFRESH, currentTab?.typeCode) },100)
                } else {
                    checkPermission()
                }
            } else {
                authorList.scrollToPosition(0)
                authorList.postDelayed({ requestData(QueryType.REFRESH, currentTab?.typeCode) },100)

            }

        }
    }

    /**
     * Looks for a location in the MMKV "locationMap" cache first, then in the last value of
     * locationTag, and queries even when both are null. For NearBy with no location the
     * ll_location bar is shown; in every other case it is hidden.
     */
    private fun requestData(queryType: QueryType, code: String?) {
        var location:AMapLocation? = null
        try {
            location = MMKV.defaultMMKV().decodeParcelable("locationMap", AMapLocation::class.java)
        }catch (e:Exception){

        }
        if(location == null){
            try {
                // Falls back to the last value posted to locationTag by the activity-scoped view
                // model.
                location = mMainConnectViewModel.locationTag.value as AMapLocation?
            }catch (e:Exception){
                location = mMainConnectViewModel.locationTag.value as AMapLocation?
            }
        }
        mViewModel.queryData(queryType, code,location)

        if(code == "NearBy" && location == null){
            requireView().findViewById<LinearLayout>(R.id.ll_location).show()
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_location).hide()
        }
    }

    /**
     * Disposes the previous timer first, so at most one runs, and starts a new one only when
     * showType is true. It ticks every 2 seconds, starting 2 seconds after the call, and handles
     * each tick on the main thread.
     */
    private fun startTimer() {
        mDisposable?.dispose()
        if (mViewModel.showType.value != true) {
            return
        }
        mDisposable = Observable.interval(2L, 2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                findAnimationView()

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Ticks are skipped while the fragment is not resumed, so rotation pauses in the background
     * while the timer keeps running. Visible position 0 is always skipped: e.g. positions 0..3
     * animate 1, 2 and 3, and with nothing laid out both positions are -1, so the single pass has
     * i = -1 and is skipped too.
     */
    private fun findAnimationView() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val manager =
            requireView().findViewById<RecyclerView>(R.id.authorList).layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItem = manager.findFirstVisibleItemPosition()
        val lastVisibleItem = manager.findLastVisibleItemPosition()
        for (i in firstVisibleItem..lastVisibleItem) {
            if (i > 0) {
                animation(i)
            }
        }
    }

    /**
     * Turns the layout position into a data index by subtracting the header count, and acts only
     * on a HotFamilyInfo with more than four online members whose inner list uses
     * FamilyListUserAdapter. Members not shown yet are candidates: the item at index 4 is removed
     * and a random candidate is put first. E.g. 7 online with 5 shown leaves 2 candidates, and 5
     * stay shown.
     */
    private fun animation(index: Int) {
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.authorList).layoutManager
        val layout = layoutManager as? LinearLayoutManager
        val find = layout?.findViewByPosition(index)?:return
        val adapter = userAdapter ?: return
        val content = adapter.getItemOrNull(index - adapter.headerLayoutCount)?.content
        if (content !is HotFamilyInfo) {
            return
        }
        val onlineUserList = content.onlineList
        if (onlineUserList.size <= 4) {
            return
        }
        val find1 = find.findViewById<RecyclerView>(R.id.recycler_user) ?: return

        val fAdapter = find1.adapter as? FamilyListUserAdapter ?: return
        val fList = fAdapter.data
        val filter: MutableList<FamilyMember> = mutableListOf<FamilyMember>()
        for (user in onlineUserList) {
            // Uses FamilyMember equality to decide whether a member is already shown.
            if (!fList.contains(user)) {
                filter.add(user)
            }
        }
        if (filter.isEmpty()) {
            return
        }
        fAdapter.removeAt(4)
        try {
            val index1 = Random.nextInt(filter.size)
            fAdapter.addData(0, filter[index1])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Without this dispose, the interval would keep ticking after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }

    /**
     * LOADING shows the loading page. ERROR and NETWORK_ERROR show an error page whose retry
     * refreshes the parent's header when the parent is a HomeEldFragment, then loads with a cached
     * location or starts locating when none is cached. Other states leave the page as it is.
     */
    override fun showLoadState(state: NetState) {
        when (state.state) {
            NetStateType.LOADING -> {
                state_pager_view.show()
                state_pager_view.showLoading()
            }
            NetStateType.ERROR, NetStateType.NETWORK_ERROR -> {
                state_pager_view.show()
                state_pager_view.showError(onRetry = OnClickListener {
                    if (requireParentFragment() is HomeEldFragment) {
                        (requireParentFragment() as HomeEldFragment).FreshHeader()
                    }

                    var location: AMapLocation? = null
                    try {
                        location = MMKV.defaultMMKV().decodeParcelable("locationMap", AMapLocation::class.java)
                    }catch (e:Exception){

                    }
                    if (location != null) {
                        requestData(QueryType.INIT, currentTab?.typeCode)
                    } else {
                        mMainConnectViewModel.startLocation()
                    }
                })
            }

            else -> {

            }
        }
    }

    /**
     * Runs on the main thread for each RefreshHomeListEvent. It does nothing when the list already
     * has rows; with no adapter or an empty list, it refreshes only while the state page's loading
     * view is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeListEvent(bean: RefreshHomeListEvent) {
        val data = userAdapter?.data
        if (data != null && data.isNotEmpty()) {
            return
        }
        if (state_pager_view.loadingView.isVisible()){
            requestData(QueryType.REFRESH, currentTab?.typeCode)
        }

    }

    override fun isRegisterEventBus() = true
}
