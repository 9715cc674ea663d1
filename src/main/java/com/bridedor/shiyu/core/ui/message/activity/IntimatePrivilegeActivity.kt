/*
 * Shows a dialog with the intimacy level between the current user and one target user, a grid of
 * privileges and a panel of tasks that can be switched in. initViews reads the arguments set by
 * newInstance, then wires the click handlers, attaches the two adapters and finally subscribes to
 * two LiveData streams on the shared HuanQueViewModel. privateIntimateInfoData fills in the level,
 * the progress and the privilege grid, while privateIntimateTaskData fills the task panel, which
 * is only queried when the user switches to it. Task taps reach the host through the Operate
 * callback, which the host supplies with setOperateCall.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.IniteTask
import com.bridedor.shiyu.bean.beans.PrivateIntimateInfo
import com.bridedor.shiyu.bean.beans.SingleIntimatePrivilege
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.IntimatePrivilegeAdapter
import com.bridedor.shiyu.core.adapter.IntimateTaskAdapter
import com.bridedor.shiyu.core.ui.dialog.CloseLevelFragment
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setSourceKeynoteartHans
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.HuanQueViewModel

class IntimatePrivilegeActivity : BaseDialogFragment() {
    /**
     * Supplied by the host; while it is null, tapping an incomplete task only dismisses the
     * dialog.
     */
    var mOperate: Operate? = null
    private var mSameSex = false
    /**
     * Avatar of the other user, drawn in the left circle by showViewByData.
     */
    private var targetHeaderPic = ""
    /**
     * Target id kept as text; it is turned into a Long only when tasks are queried, and an empty
     * value skips that query.
     */
    var tId = ""
    /**
     * Taken from HuanViewModelManager, so the LiveData observed here belongs to that shared
     * instance rather than to this fragment.
     */
    private val huanViewModel: HuanQueViewModel = HuanViewModelManager.huanQueViewModel
    private val mAdapter = IntimatePrivilegeAdapter()
    private val mTaskAdapter by lazy { IntimateTaskAdapter() }
    override fun getLayoutId() = R.layout.act_intimate_privilege

    /**
     * The arguments must be read before the handlers run, because the task query uses tId, and the
     * adapters are attached before the observers so that incoming data has somewhere to go.
     */
    override fun initViews() {
        targetHeaderPic = arguments?.getString("targetUserAvatar") ?: ""
        mSameSex = arguments?.getBoolean("sameSex", false) ?: false
        tId = arguments?.getString("tId", "") ?: ""

        initEvents()
        initRecyclerView()
        initViewModel()
    }

    /**
     * miniEdge is the smaller of the two screen sides. For example, a 1080 by 2340 screen gives
     * 1080, which is not above 1080, so the task panel gets 300dp and the smaller size set is
     * used.
     */
    override fun configDialog() {
        val width = ScreenUtils.getScreenHeight()
        val height = ScreenUtils.getScreenWidth()
        val miniEdge = when {
            width > height -> {
                height
            }

            else -> {
                width
            }
        }

        (requireView().findViewById<RelativeLayout>(R.id.rl_content).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 10.dp2px()
        requireView().findViewById<RelativeLayout>(R.id.rl_content).requestLayout()
        if (miniEdge > 1080) {
            val layoutParams = requireView().findViewById<LinearLayout>(R.id.ll_qm_task).layoutParams
            layoutParams.height = 360.dp2px()
            requireView().findViewById<LinearLayout>(R.id.ll_qm_task).layoutParams = layoutParams
            setDialogSize(80, 0, 650, 0)
        } else {
            val layoutParams = requireView().findViewById<LinearLayout>(R.id.ll_qm_task).layoutParams
            layoutParams.height = 300.dp2px()
            requireView().findViewById<LinearLayout>(R.id.ll_qm_task).layoutParams = layoutParams
            setDialogSize(80, 0, 520, 0)
        }
    }

    fun initEvents() {
        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew { dismiss() }
        // Taps on the root or on the dismiss strip close the dialog, so the content area has to
        // catch its own taps.
        requireView().findViewById<ConstraintLayout>(R.id.fl_root).onClickNew { dismiss() }
        requireView().findViewById<LinearLayout>(R.id.ll_dismiss).onClickNew { dismiss() }
        // 拦截内容区域点击，避免触发外层关闭
        requireView().findViewById<ConstraintLayout>(R.id.cl_top).onClickNew { }
        requireView().findViewById<ImageView>(R.id.iv_detail).onClickNew {
            WebActivity.startWeb(requireActivity(), "https://cdn.example/web/app/intimate.jpg", "亲密说明")
        }
        // This acts as a toggle between the privilege grid and the task panel. Each switch to the
        // tasks asks the view model for them again.
        requireView().findViewById<ImageView>(R.id.iv_select).onClickNew {
            requireView()
                .findViewById<ImageView>(R.id.iv_select).isSelected = !requireView().findViewById<ImageView>(R.id.iv_select).isSelected
            if (requireView().findViewById<ImageView>(R.id.iv_select).isSelected) {
                requireView().findViewById<LinearLayout>(R.id.ll_qm_task).show()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).hide()
                // Text that is not a number reaches queryIntimateTask as null.
                if (tId.isNotEmpty()) huanViewModel.queryIntimateTask(tId.toLongOrNull())
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_qm_task).hide()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).show()
            }
        }
    }

    private fun initViewModel() {
        // The fragment is the lifecycle owner here, and null values are ignored.
        huanViewModel.privateIntimateInfoData.observe(this) {
            it?.run {
                showViewByData(it)
            }
        }

        huanViewModel.privateIntimateTaskData.observe(this) {
            it?.run {
                // Each task gets 80dp, so 3 tasks give 240dp. This replaces the fixed panel height
                // chosen in configDialog.
                requireView().findViewById<LinearLayout>(R.id.ll_qm_task).layoutParams.height = (it.size * 80).dp2px()
                requireView().findViewById<RecyclerView>(R.id.recycler_in_task).layoutParams.height = (it.size * 80).dp2px()
                mTaskAdapter.setList(it)
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        val manager1 = LinearLayoutManager(requireActivity())
        manager1.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_in_task).layoutManager = manager1
        requireView().findViewById<RecyclerView>(R.id.recycler_in_task).adapter = mTaskAdapter
        // Only tasks whose status is "Incomplete" react. "Gift" opens gifts, "NetCall" opens a
        // call, and any other action just closes the dialog.
        mTaskAdapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.getItem(i) as IniteTask
            if (bean.taskStatus != "Incomplete") return@setOnItemClickListener
            if (bean.action == "Gift") {
                mOperate?.openGift()
            } else if (bean.action == "NetCall") {
                mOperate?.openVideo()
            }
            dismiss()
        }
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val bean1 = if (i > 0) adapter.getItem(i - 1) as SingleIntimatePrivilege else null
            val bean2 = adapter.getItem(i) as SingleIntimatePrivilege
            if (bean2.status != "Finish" && bean1?.status != "Finish") return@setOnItemClickListener
            CloseLevelFragment.newInstance(
                mAdapter.getItem(i).title,
                mAdapter.getItem(i).needExp,
                mAdapter.getItem(i).detailPic
            ).show(requireActivity(), "CloseLevelFragment")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showViewByData(data: PrivateIntimateInfo) {
        val cpInfo = data.cpInfo
        val intimate = data.intimate
        var intimateLevel = data.intimate.intimateLevel

        requireView().findViewById<TextView>(R.id.tv_intimate_current_level).setSourceKeynoteartHans()
        requireView().findViewById<TextView>(R.id.tv_sx_day).text = "${data.intimate.days}天"
        requireView().findViewById<TextView>(R.id.tv_intimate_current_level).text = "Lv. $intimateLevel"
        // Shows the boost banner only while seconds is positive. For example, 7200 gives 2 hours,
        // 600 gives 10 minutes, and 30 rounds down to 0 minutes, which is shown as 1 minute.
        if (data.seconds > 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_inimation_mul).show()
            val minute = data.seconds!! / 60
            val hour = minute / 60
            if (hour >= 1) {
                requireView().findViewById<TextView>(R.id.tv_inimation_mul).text = "${hour}小时内亲密度增加提升${data.incrPresent}%"
            } else if (minute == 0L) {
                requireView().findViewById<TextView>(R.id.tv_inimation_mul).text = "1分钟内亲密度增加提升${data.incrPresent}%"
            } else {
                requireView().findViewById<TextView>(R.id.tv_inimation_mul).text = "${minute}分钟内亲密度增加提升${data.incrPresent}%"
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_inimation_mul).hide()
        }
        // The target's avatar goes on the left and the signed-in user's avatar on the right.
        GlideUtil.loadCircular(requireActivity(), targetHeaderPic, requireView().findViewById<ImageView>(R.id.sdv_left))
        GlideUtil.loadCircular(requireActivity(), SessionUtils.getHeaderPic(), requireView().findViewById<ImageView>(R.id.sdv_right))

        // When the next level equals the current level, the top level has been reached, so the bar
        // is full and both labels show the same level.
        if (intimate.nextIntimateLevel == intimate.intimateLevel) {
            requireView().findViewById<ProgressBar>(R.id.progress_level).progress = 100
            requireView().findViewById<TextView>(R.id.tv_start_level).text = "lv${intimate.nextIntimateLevel}"
            requireView().findViewById<TextView>(R.id.tv_end_level).text = "lv${intimate.nextIntimateLevel}"
            requireView().findViewById<TextView>(R.id.tv_next_intimate_Num).text = "(已达最大等级)"
            requireView().findViewById<TextView>(R.id.tv_intimate_exp).text = "当前亲密度:${intimate.intimateNum}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_intimate_exp).show()
            // This is an integer percentage, with the multiplication done before the division so
            // it is not truncated to 0. For example, 150 out of 200 gives 75.
            requireView().findViewById<ProgressBar>(R.id.progress_level).progress = (intimate.intimateNum * 100 / intimate.nextIntimateNum)
            requireView().findViewById<TextView>(R.id.tv_start_level).text = "lv$intimateLevel"
            // The pre-increment changes only the local copy, so level 3 is shown as lv3 to lv4.
            requireView().findViewById<TextView>(R.id.tv_end_level).text = "lv${++intimateLevel}"
            requireView().findViewById<TextView>(R.id.tv_intimate_exp).text = "当前亲密度: ${intimate.intimateNum}，差${intimate.nextIntimateNum - intimate.intimateNum}亲密度升级"
        }
        mAdapter.setList(data.privilegeList)
        // 找到最后一个 status 为 "DoComplete" 的元素的索引值
        var digCompleteIndex = 0
        for ((index, item) in data.privilegeList.withIndex()) {
            // Without a break, later matches overwrite earlier ones, so the last match wins.
            if (item.status == "DoComplete") {
                digCompleteIndex = index
            }
        }
        // The cast works because GridLayoutManager is a subclass of LinearLayoutManager. The
        // matching item is scrolled to the top with no offset.
        if (data.privilegeList.isNotEmpty())
            (requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(digCompleteIndex, 0)
    }

    fun setOperateCall(mOperate: Operate) {
        this.mOperate = mOperate
    }

    /**
     * This is implemented by the host screen to open the gift or call flow when a task is tapped.
     */
    interface Operate {
        fun openGift()
        fun openVideo()
    }

    companion object {
        /**
         * The three keys written here must match the ones read in initViews. When targetId is left
         * empty, the task query is skipped.
         */
        fun newInstance(targetUserAvatar: String, sameSex: Boolean = false, targetId: String = "") = IntimatePrivilegeActivity().apply {
            arguments = Bundle().apply {
                putString("targetUserAvatar", targetUserAvatar)
                putBoolean("sameSex", sameSex)
                putString("tId", targetId)
            }
        }
    }

}
