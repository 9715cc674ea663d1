/*
 * Runs the main screen: four bottom tabs, plus the listeners and start-up work for the whole app.
 * initViews first stores this instance in CommonInit and connects the RadioGroup to showTab. It
 * then picks the starting tab from the intent or the session default, attaches observers,
 * registers IM processors, loads data, runs the push launch task and queues the start-up dialogs.
 * selectTab turns a MainPageIndexConst value into a tab position; showTab creates each tab's
 * fragment the first time, under the tag "main_tab_<position>", and hides the others. The
 * conversation list reloads on create and on every EventBus message event.
 */
package com.bridedor.shiyu.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.ui.dialog.NoticeFragment
import com.bridedor.shiyu.core.ui.dialog.ReplyMessageFragment
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.core.viewmodel.MainConnectViewModel
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.OrderDialogManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.NotificationUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.InviteViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页面：首页、广场、消息、我的四个页签；注册主页面的 IM 事件处理，处理推送跳转
 */
@Route(path = "/app/activity/MAIN_ACTIVITY")
class MainActivity : BaseActivity() {

    /**
     * Each of the four view models is created on first access through ViewModelLazy, with store
     * and factory providers tied to this activity, not when the activity is constructed.
     */
    internal val mMessageViewModel: MessageViewModel by ViewModelLazy(
        MessageViewModel::class, ViewModelStoreProvider1(this), ViewModelFactoryProvider1(this)
    )
    private val mMainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class, ViewModelStoreProvider2(this), ViewModelFactoryProvider2(this)
    )
    private val mInviteViewModel: InviteViewModel by ViewModelLazy(
        InviteViewModel::class, ViewModelStoreProvider3(this), ViewModelFactoryProvider3(this)
    )
    private val mMainConnectViewModel: MainConnectViewModel by ViewModelLazy(
        MainConnectViewModel::class, ViewModelStoreProvider4(this), ViewModelFactoryProvider4(this)
    )

    // 页签按钮、对应的页面序号（MainPageIndexConst）与页面构造
    private val tabButtons = intArrayOf(R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4)
    /**
     * Must keep the same order and length as tabButtons: selectTab looks up a page index here and
     * uses the position it finds as an index into tabButtons.
     */
    private val tabIndexes = intArrayOf(
        MainPageIndexConst.MAIN_FRAGMENT_INDEX,
        MainPageIndexConst.DYNAMIC_SQUARE_INDEX,
        MainPageIndexConst.MESSAGE_FRAGMENT_INDEX,
        MainPageIndexConst.MINE_FRAGMENT_INDEX
    )
    /**
     * A factory runs only when its tab is shown and no fragment with that tab's tag exists yet, so
     * a fragment the FragmentManager already holds is reused.
     */
    private val tabFactories: List<() -> Fragment> =
        listOf(HomeFragmentFactory(), DynamicSquareFactory(), MessageParentFactory(), MineFragmentFactory())

    override fun getLayoutId() = R.layout.act_main

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // onViewDestroy clears this reference only if it still points at this instance.
        CommonInit.getInstance().mainActivity = this
        // indexOf returns -1 for an id that is not in tabButtons, and showTab ignores negative
        // positions.
        findViewById<RadioGroup>(R.id.main_radio_group).setOnCheckedChangeListener { _, checkedId ->
            showTab(tabButtons.indexOf(checkedId))
        }
        // An explicit TARGET_INDEX extra wins; otherwise the session's defaultTabIndex is used, or
        // 0 with no session. The value is a page index, not a tab position.
        val index = intent.getIntExtra(
            IntentParamKey.TARGET_INDEX.name, SessionUtils.getCurrentSession()?.defaultTabIndex ?: 0
        )
        selectTab(index)
        initViewModel()
        registerProcessors()
        mMainConnectViewModel.queryEldInfo()
        mMessageViewModel.getConversationList(fromCreate = true)
        // Push extras are read once from the launch intent, and a missing pushType becomes an
        // empty string. The task runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { PushLaunchTask(intent.getStringExtra("pushType") ?: "", this@MainActivity).run() }
        showStartDialogs()
    }

    private fun initViewModel() {
        mMessageViewModel.unreadMsgCount.observe(this) { count ->
            // 会话行里也有 tv_unread_count：在底部页签栏里找
            val tv = findViewById<View>(R.id.main_tab_bar).findViewById<TextView>(R.id.tv_unread_count)
            // A null count counts as 0 and hides the badge. For example, 7 shows "7" and 120 shows
            // "99+".
            if ((count ?: 0) > 0) {
                tv.text = if (count > 99) "99+" else count.toString()
                tv.show()
            } else {
                tv.hide()
            }
        }
        // Only an explicit true shows the dot; false or null hide it.
        mMainViewModel.showMineRedPoint.observe(this) {
            if (it == true) findViewById<View>(R.id.view_mine_red_point).show()
            else findViewById<View>(R.id.view_mine_red_point).hide()
        }
    }

    private fun registerProcessors() {
        // Every processor in this list is registered with this activity through MessageProcessor,
        // in list order, each time initViews runs.
        listOf(
            BannedPlayerProcessor(), KickUserProcessor(), UserLevelChangeProcessor(),
            SpreeGotDialogProcessor(), VipAwardListProcessor(), NoOpAwardLotteryProcessor(),
            NoOpCommonAwardProcessor(), NoOpFirstChargeProcessor(), NoOpOpenVipResultProcessor()
        ).forEach { MessageProcessor.registerEventProcessor(this, it) }
        HuanViewModelManager.phoneCallViewModel.ready()
    }

    /**
     * 按页面序号（MainPageIndexConst）选中页签，不在底部页签里的序号回到首页
     */
    private fun selectTab(index: Int) {
        // A page index that is not in tabIndexes gives -1, which coerceAtLeast raises to 0, the
        // home tab. For example, MINE_FRAGMENT_INDEX gives position 3, which is radio_4.
        val position = tabIndexes.indexOf(index).coerceAtLeast(0)
        val group = findViewById<RadioGroup>(R.id.main_radio_group)
        // RadioGroup.check does nothing for the id that is already checked, so the listener would
        // not fire. In that case showTab is called directly so the fragment still appears.
        if (group.checkedRadioButtonId == tabButtons[position]) showTab(position) else group.check(tabButtons[position])
    }

    /**
     * 显示第 position 个页签的页面，其余页面隐藏；页面第一次显示时创建
     */
    private fun showTab(position: Int) {
        // Stops the -1 that comes from an unknown checked id.
        if (position < 0) return
        val transaction = supportFragmentManager.beginTransaction()
        tabFactories.indices.forEach { i ->
            val fragment = supportFragmentManager.findFragmentByTag("main_tab_$i")
            // Only the chosen position can create a fragment; tabs that have never been shown stay
            // uncreated.
            if (i == position) {
                if (fragment == null) transaction.add(R.id.fl_main_container, tabFactories[i](), "main_tab_$i")
                else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // Runs at once and does not throw if state was already saved; in that case the change may
        // be missing from the saved state.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * 启动时的提示：登录受限说明、通知权限未开、女用户首次提示设置消息收费
     */
    private fun showStartDialogs() {
        // The ban notice shows once: the session is saved without loginBanPopDTO before the dialog
        // opens, so later launches skip it.
        val session = SessionUtils.getCurrentSession()
        session?.loginBanPopDTO?.let { ban ->
            SessionUtils.saveSession(session.copy(loginBanPopDTO = null))
            MyAlertDialog(this).showAlertWithOKAndCancel(
                ban.toast,
                MyAlertDialog.MyDialogCallback(BanCustomerUrlAction(ban), BanPlatformRuleAction(ban)),
                "提示", "平台规则", "联系客服"
            )
        }
        // Both tip dialogs go into OrderDialogManager's global queue rather than being shown
        // directly.
        if (!NotificationUtils.areNotificationsEnabled(this)) {
            OrderDialogManager.addGlobalOrderDialog(NoticeFragment().apply { setCall(NoticeSettingsCall(this@MainActivity)) })
        }
        // The flag key includes the user id and is set before the dialog is queued, so each
        // non-male account sees the tip at most once on this device.
        if (!SessionUtils.isMale() && !SPUtils.getBoolean("ReplyMessageTip_${SessionUtils.userId}", false)) {
            SPUtils.commitBoolean("ReplyMessageTip_${SessionUtils.userId}", true)
            OrderDialogManager.addGlobalOrderDialog(ReplyMessageFragment().apply { setCall(ChargeSettingsCall(this@MainActivity)) })
        }
    }

    /**
     * 缘分红包：新来的红包确认融云已连接后插入红包消息并弹出红包，其余稍等片刻后插入消息
     */
    internal fun receiveRedPacket(data: FateMatchBean) {
        // Only an explicit true takes the path that connects first; false or null go through the
        // delayed action.
        if (data.redPacketCome == true) {
            RongCloudManager.connectRongCloudServerWithComplete(RedPacketActionCallback(this, data), false)
        } else {
            lifecycleScope.launch { DelayedRedPacketAction(this@MainActivity, data)() }
        }
    }

    /**
     * value 非空且全为数字（推送里的用户 id）
     */
    fun isAllDigit(value: String): Boolean = value.isNotEmpty() && value.all { it.isDigit() }

    fun jump(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    /** 收到或发出一条私聊消息（RongCloudManager 等）：会话列表里的这一行和未读数随之更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessageBean) {
        // Reloads the whole conversation list. Unlike the call in initViews, fromCreate keeps its
        // default value.
        mMessageViewModel.getConversationList()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Tabs switch only when the new intent names one, but the push task below runs for every
        // new intent.
        if (intent.hasExtra(IntentParamKey.TARGET_INDEX.name)) {
            selectTab(intent.getIntExtra(IntentParamKey.TARGET_INDEX.name, 0))
        }
        lifecycleScope.launch { NewIntentPushTask(intent, this@MainActivity).run() }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // The identity check stops an older instance being destroyed from clearing a newer
        // MainActivity that has already registered itself.
        if (CommonInit.getInstance().mainActivity === this) CommonInit.getInstance().mainActivity = null
    }
}
