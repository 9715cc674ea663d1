/*
 * Lets the user pick private conversations in bulk and delete them, working on a one-time snapshot
 * of the shared conversation list that skips notice senders and is sorted newest first. The
 * adapter holds both the rows and the selection, keyed by targetId. Row taps, the filter popup and
 * the select-all icon all change that selection, and refreshBottomState then syncs the select-all
 * icon and the delete button. Deleting goes through MessageViewModel, and while it runs isDeleting
 * blocks every click handler and page exit. When it finishes, rows are dropped locally, the
 * selection is cleared and a RefreshUnreadCountEvent is posted.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.events.RefreshUnreadCountEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.CleanMessageAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.tencent.mmkv.MMKV
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

//批量操作删除会话
class CleanMessageOpActivity : BaseActivity() {

    /**
     * Owns both the displayed rows and the set of selected targetIds, so every selection change
     * here goes through it.
     */
    private val mCleanMessageAdapter by lazy { CleanMessageAdapter() }
    private val mMessageViewModel: MessageViewModel by viewModels()
    /**
     * True from the confirmed delete until the view model callback runs on the UI thread; each
     * click handler, the back button and the header back arrow check it first.
     */
    private var isDeleting = false

    /**
     * Created lazily and made non-cancellable, so the user cannot dismiss it while a delete is
     * still running.
     */
    private val deleteLoadingDialog by lazy {
        LoadingDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Decides which rows the select-all icon acts on; it starts as ALL and changes only through
     * applyFilter.
     */
    private var currentFilter: CleanFilter = CleanFilter.ALL

    /**
     * ALL matches every row, INTIMATE_ZERO matches rows whose intimacy is zero, and
     * FIVE_DAY_INTIMATE_ZERO also needs the last message time to be more than five days old (see
     * matchesFilter).
     */
    private enum class CleanFilter {
        ALL,
        INTIMATE_ZERO,
        FIVE_DAY_INTIMATE_ZERO
    }

    override fun getLayoutId(): Int = R.layout.activity_clean_message

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "批量清理消息"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            tryExitPage()
        }
        initData()
        // Runs after initData so the adapter is already attached when the snapshot is set.
        loadConversationSnapshot()
    }

    fun initData() {
        findViewById<RecyclerView>(R.id.rv_clean_message).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_clean_message).adapter = mCleanMessageAdapter

        refreshBottomState()

        // Tapping anywhere on a row toggles it the same way as tapping its check icon below, and
        // only that row is redrawn.
        mCleanMessageAdapter.setOnItemClickListener { _, _, position ->
            if (isDeleting) return@setOnItemClickListener
            val item = mCleanMessageAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            mCleanMessageAdapter.toggleSelect(item.conversation.targetId)
            mCleanMessageAdapter.notifyItemChanged(position)
            refreshBottomState()
        }

        mCleanMessageAdapter.setOnItemChildClickListener { _, view, position ->
            if (isDeleting) return@setOnItemChildClickListener
            if (view.id != R.id.iv_con_check) return@setOnItemChildClickListener
            val item = mCleanMessageAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            mCleanMessageAdapter.toggleSelect(item.conversation.targetId)
            mCleanMessageAdapter.notifyItemChanged(position)
            refreshBottomState()
        }

        findViewById<ImageView>(R.id.iv_select_check).onClickNew {
            if (isDeleting) return@onClickNew
            val matchedIds = matchingTargetIds(currentFilter)
            // With nothing matching, the icon stays unchecked and any selection is cleared. Delete
            // is disabled here directly rather than through refreshBottomState.
            if (matchedIds.isEmpty()) {
                findViewById<ImageView>(R.id.iv_select_check).isSelected = false
                mCleanMessageAdapter.clearSelection()
                findViewById<TextView>(R.id.tv_delete_select).isEnabled = false
                findViewById<TextView>(R.id.tv_delete_select).text = "删除"
            } else {
                // Works as a toggle: if every matching row is already selected, the whole
                // selection is cleared; otherwise it is replaced by exactly the matching rows,
                // which drops any selected rows outside the filter.
                if (isCurrentFilterAllSelected()) {
                    mCleanMessageAdapter.clearSelection()
                } else {
                    mCleanMessageAdapter.setSelectedTargetIds(matchedIds)
                }
                refreshBottomState()
            }
        }

        findViewById<LinearLayout>(R.id.ll_filter_entry).onClickNew {
            if (isDeleting) return@onClickNew
            showFilterPopup()
        }

        findViewById<View>(R.id.tv_isdialog_show).onClickNew {
            if (isDeleting) return@onClickNew
            hideFilterPopup()
        }

        // Each filter option replaces the current selection with its matches right away, then
        // closes the popup.
        findViewById<TextView>(R.id.tv_delete_five_day).onClickNew {
            if (isDeleting) return@onClickNew
            applyFilter(CleanFilter.FIVE_DAY_INTIMATE_ZERO, "5天前亲密度=0的对话")
        }

        findViewById<TextView>(R.id.tv_delete_inite_zero).onClickNew {
            if (isDeleting) return@onClickNew
            applyFilter(CleanFilter.INTIMATE_ZERO, "亲密度=0的对话")
        }

        findViewById<TextView>(R.id.tv_delete_all).onClickNew {
            if (isDeleting) return@onClickNew
            applyFilter(CleanFilter.ALL, "全部对话")
        }

        findViewById<TextView>(R.id.tv_delete_select).onClickNew {
            if (isDeleting) return@onClickNew
            val selectedIds = mCleanMessageAdapter.getSelectedTargetIds()
            if (selectedIds.isEmpty()) return@onClickNew

            // Deletion starts only from the confirm button; cancel passes null, so the selection
            // stays as it was.
            MyAlertDialog(this).showAlertWithOKAndCancel(
                "确认删除已选中的 ${selectedIds.size} 个对话吗？",
                MyAlertDialog.MyDialogCallback(null, {
                    hideFilterPopup()
                    startDeleting(selectedIds)
                }),
                "温馨提示",
                "删除",
                "取消"
            )
        }
    }

    /**
     * isDeleting is set before the call so that no second delete or page exit can start while this
     * one runs.
     */
    private fun startDeleting(ids: List<String>) {
        isDeleting = true
        showDeleteLoading()
        mMessageViewModel.removeConversation2(ids, Conversation.ConversationType.PRIVATE, false) {
            // The callback may arrive off the main thread, so all view work is posted back to it.
            // finishDeleting runs before the isFinishing check so the loading dialog is dismissed
            // even if the page is closing.
            runOnUiThread {
                finishDeleting()
                if (isFinishing) return@runOnUiThread
                removeDeletedFromSnapshot(ids)
                mCleanMessageAdapter.clearSelection()
                refreshBottomState()
                ToastUtils.show("已为你清理${ids.size}条消息")
                EventBus.getDefault().post(RefreshUnreadCountEvent())
            }
        }
    }

    /**
     * Updates the local snapshot instead of reloading the shared list. refreshEmptyState then
     * switches to the empty view if every row was deleted.
     */
    private fun removeDeletedFromSnapshot(deletedIds: List<String>) {
        val deletedIdSet = deletedIds.toHashSet()
        mCleanMessageAdapter.setList(
            mCleanMessageAdapter.data.filter { item -> item.conversation.targetId !in deletedIdSet }.toMutableList()
        )
        refreshEmptyState()
    }

    private fun finishDeleting() {
        isDeleting = false
        hideDeleteLoading()
    }

    private fun showDeleteLoading() {
        if (deleteLoadingDialog.isShowing) return
        deleteLoadingDialog.showDialog("删除中...")
        // Applied again after showing, so the dialog stays non-cancellable whatever showDialog
        // does.
        deleteLoadingDialog.setCancelable(false)
        deleteLoadingDialog.setCanceledOnTouchOutside(false)
    }

    private fun hideDeleteLoading() {
        if (deleteLoadingDialog.isShowing) {
            deleteLoadingDialog.dismiss()
        }
    }

    private fun tryExitPage() {
        if (isDeleting) {
            ToastUtils.show("正在删除，请稍候")
            return
        }
        finish()
    }

    /**
     * Blocks the system back action while deleting, matching tryExitPage for the header arrow.
     */
    override fun onBackPressed() {
        if (isDeleting) {
            ToastUtils.show("正在删除，请稍候")
            return
        }
        super.onBackPressed()
    }

    private fun applyFilter(filter: CleanFilter, text: String) {
        hideFilterPopup()
        currentFilter = filter
        findViewById<TextView>(R.id.tv_delete_conversation_text).text = text
        updateFilterOptionStyle(filter)
        mCleanMessageAdapter.setSelectedTargetIds(matchingTargetIds(filter))
        refreshBottomState()
    }

    /**
     * Rows with a null targetId are skipped, so they can never be selected by a filter or by
     * select-all.
     */
    private fun matchingTargetIds(filter: CleanFilter): List<String> {
        return mCleanMessageAdapter.data
            .filter { item -> matchesFilter(item, filter) }
            .mapNotNull { item -> item.conversation.targetId }
    }

    /**
     * Returns false when nothing matches, so the select-all icon is never shown checked for an
     * empty filter.
     */
    private fun isCurrentFilterAllSelected(): Boolean {
        val ids = matchingTargetIds(currentFilter)
        if (ids.isEmpty()) return false
        return ids.all { mCleanMessageAdapter.isSelected(it) }
    }

    /**
     * The chosen option gets the highlight color, and the other two get the default text color.
     */
    private fun updateFilterOptionStyle(filter: CleanFilter) {
        findViewById<TextView>(R.id.tv_delete_five_day).setTextColor(
            if (filter == CleanFilter.FIVE_DAY_INTIMATE_ZERO) 0xFFFF367C.toInt() else 0xFF333333.toInt()
        )
        findViewById<TextView>(R.id.tv_delete_inite_zero).setTextColor(
            if (filter == CleanFilter.INTIMATE_ZERO) 0xFFFF367C.toInt() else 0xFF333333.toInt()
        )
        findViewById<TextView>(R.id.tv_delete_all).setTextColor(
            if (filter == CleanFilter.ALL) 0xFFFF367C.toInt() else 0xFF333333.toInt()
        )
    }

    private fun matchesFilter(item: LocalConversation, filter: CleanFilter): Boolean {
        val intimateZero = isIntimateZero(item)
        return when (filter) {
            CleanFilter.ALL -> true
            CleanFilter.INTIMATE_ZERO -> intimateZero
            // 432,000,000 ms equals 5 × 86,400,000 ms, which is five days. For example, a last
            // message six days ago gives an age of 518,400,000, which is above the limit, so it
            // matches. A sort time of 0 never matches.
            CleanFilter.FIVE_DAY_INTIMATE_ZERO -> intimateZero &&
                conversationSortTime(item.conversation).let { it > 0L && System.currentTimeMillis() - it > 432_000_000L }
        }
    }

    /**
     * A row counts as zero only if the shown user info has no positive intimateNum or
     * intimateLevel and the MMKV value under realId + "level" (default 0) is not positive. A
     * missing or empty realId also counts as zero.
     */
    private fun isIntimateZero(item: LocalConversation): Boolean {
        if ((item.showUserInfo?.intimateNum ?: 0) > 0) return false
        if ((item.showUserInfo?.intimateLevel ?: 0) > 0) return false
        val realId = resolveRealId(item)
        return realId.isNullOrEmpty() || MMKV.defaultMMKV().decodeInt(realId + "level", 0) <= 0
    }

    /**
     * Uses the shown user's id if it equals either the targetId or the sender id. Otherwise it
     * takes whichever side is not the logged-in user: if targetId equals the current user id, the
     * sender id is returned, else the targetId.
     */
    private fun resolveRealId(item: LocalConversation): String? {
        val targetId = item.conversation.targetId
        val senderId = item.conversation.senderUserId
        val realUserId = item.showUserInfo?.userId?.toString()
        return if (targetId == realUserId || senderId == realUserId) {
            realUserId
        } else {
            if (targetId == SessionUtils.getUserId().toString()) senderId else targetId
        }
    }

    /**
     * The popup sits over a dimming view, and the status bar is tinted to match it. Tapping that
     * dimming view closes the popup again.
     */
    private fun showFilterPopup() {
        findViewById<View>(R.id.tv_isdialog_show).show()
        findViewById<LinearLayout>(R.id.ll_delete_conversation).show()
        StatusBarUtil.setColor(this, Color.parseColor("#80000000"))
    }

    fun hideFilterPopup() {
        findViewById<View>(R.id.tv_isdialog_show).hide()
        findViewById<LinearLayout>(R.id.ll_delete_conversation).hide()
        StatusBarUtil.setColor(this, GlobalUtils.getColor(com.bridedor.shiyu.common.R.color.default_bg))
    }

    /**
     * Reads the shared list's current value once and does not observe it, so later changes to that
     * list do not show up on this page. A null value gives an empty list.
     */
    private fun loadConversationSnapshot() {
        val list = HuanViewModelManager.huanQueViewModel.conversationListData.value
            ?.filter { !isSystemConversation(it.conversation.targetId) }
            ?.sortedByDescending { conversationSortTime(it.conversation) }
            ?.toMutableList()
            ?: mutableListOf()

        mCleanMessageAdapter.setList(list)
        mCleanMessageAdapter.clearSelection()
        refreshEmptyState()
        refreshBottomState()
    }

    private fun refreshEmptyState() {
        if (mCleanMessageAdapter.data.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.clean_empty_message).show()
            findViewById<RecyclerView>(R.id.rv_clean_message).hide()
            findViewById<LinearLayout>(R.id.ll_bom_delete).hide()
            // The popup is closed here too, so it cannot stay open over the empty view.
            hideFilterPopup()
        } else {
            findViewById<ConstraintLayout>(R.id.clean_empty_message).hide()
            findViewById<RecyclerView>(R.id.rv_clean_message).show()
            findViewById<LinearLayout>(R.id.ll_bom_delete).show()
        }
    }

    private fun refreshBottomState() {
        // With no rows this returns at once, so the icon and delete button keep their last state.
        // The bottom bar is hidden in that case anyway.
        if (mCleanMessageAdapter.data.isEmpty()) return
        findViewById<ImageView>(R.id.iv_select_check).isSelected = isCurrentFilterAllSelected()
        val selectedSize = mCleanMessageAdapter.getSelectedTargetIds().size
        val hasSelection = selectedSize > 0
        findViewById<TextView>(R.id.tv_delete_select).isEnabled = hasSelection
        findViewById<TextView>(R.id.tv_delete_select).text = if (hasSelection) "删除($selectedSize)" else "删除"
    }

    /**
     * Uses the later of the sent and received times, both for ordering the snapshot and for the
     * five-day filter.
     */
    private fun conversationSortTime(conversation: Conversation): Long =
        maxOf(conversation.sentTime, conversation.receivedTime)

    /**
     * These fixed notice-sender targetIds are left out of the snapshot, so they can never be
     * selected or deleted here.
     */
    private fun isSystemConversation(targetId: String?): Boolean {
        return targetId == "friendNoticeSender" ||
            targetId == "systemNoticeSender" ||
            targetId == "praiseNoticeSender" ||
            targetId == "commentNoticeSender" ||
            targetId == "postNoticeSender"
    }

    override fun onDestroy() {
        // Dismisses a loading dialog that is still showing, so it is not left attached to a
        // destroyed activity.
        hideDeleteLoading()
        super.onDestroy()
    }
}
