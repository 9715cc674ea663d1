/*
 * Shows a dialog that combines a seven-day sign-in strip, online-time red-packet tasks, weekly
 * income tiers, social tasks and an income list, all driven by LiveData on an activity-scoped
 * SignViewModel. initViews wires three RecyclerViews to their adapters, registers the observers,
 * requests the first data and attaches the click handlers. User actions reach the view model
 * (OpSign, getRedData, getSignData_2), and the view model answers by posting to the observed
 * LiveData, which redraws the views. The sign observer patches signData in place and reposts it,
 * so the signData observer is the single place that renders sign and income state. onDestroy posts
 * null to three of those LiveData so that a later dialog does not re-render stale values, which is
 * why those observers return early on null.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.OnlineTask
import com.bridedor.shiyu.bean.beans.ProfitInfos
import com.bridedor.shiyu.bean.beans.SocialTask
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.SignViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ToastUtils

/**
 * Each observer and click handler looks its views up again through requireView().findViewById, so
 * they all assume the dialog's view exists whenever they run.
 */
class GodWomanDialog : BaseDialogFragment() {
    companion object {
        /**
         * Hands the fragment an empty argument Bundle; no arguments are read back anywhere in the
         * class.
         */
        fun newInstance(): GodWomanDialog {
            val args = Bundle()
            val fragment = GodWomanDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Obtained through activityViewModels, so the instance belongs to the host activity and
     * outlives this dialog; values posted here are still held when the dialog is opened again.
     */
    private val mViewModel: SignViewModel by activityViewModels()

    //adapter
    val adapter: BaseQuickAdapter<OnlineTask, BaseViewHolder> by lazy {
        // Binds one online-time task; status strings decide visibility, the spinning overlay and
        // whether the row is clickable.
        object : BaseQuickAdapter<OnlineTask, BaseViewHolder>(R.layout.item_online_task) {
            override fun convert(helper: BaseViewHolder, item: OnlineTask) {
                // Both money labels show only when the status is neither "Incomplete" nor "Doing",
                // for example "Finished" or any other value from the server.
                helper.getView<TextView>(R.id.tv_online_money).isVisible =
                    item.status != "Incomplete" && item.status != "Doing"
                helper.getView<TextView>(R.id.tv_online_money_1).isVisible =
                    item.status != "Incomplete" && item.status != "Doing"
                helper.getView<ImageView>(R.id.iv_fg).isVisible =
                    item.status == "Incomplete"
                helper.getView<ImageView>(R.id.iv_finished).isVisible =
                    item.status == "Finished"
                // Every branch sets the same background; only "Incomplete" starts the spinner on
                // iv_fg, and the other branches clear it so a recycled row does not keep spinning
                // from a previous item.
                when (item.status) {
                    "Incomplete" -> {
                        helper.getView<ImageView>(R.id.iv_online_bg).setImageResource(R.mipmap.bg_online_center)
                        startAnimation(helper.getView(R.id.iv_fg))
                    }
                    "Doing" -> {
                        helper.getView<ImageView>(R.id.iv_online_bg).setImageResource(R.mipmap.bg_online_center)
                        helper.getView<ImageView>(R.id.iv_fg).clearAnimation()
                    }
                    else -> {
                        helper.getView<ImageView>(R.id.iv_online_bg).setImageResource(R.mipmap.bg_online_center)
                        helper.getView<ImageView>(R.id.iv_fg).clearAnimation()
                    }
                }
                // This text is replaced at the end of convert by the formatted pastTime, so
                // item.minute is what shows only until that call.
                helper.getView<TextView>(R.id.tv_online_num).text = item.minute
                helper.getView<TextView>(R.id.tv_online_money).text = "+${item.money}"
                helper.getView<TextView>(R.id.tv_status).text = item.status

                // These calls run after the isVisible assignments above and take precedence over
                // them: iv_finished is hidden here and shown again only in the "Finished" branch,
                // and iv_fg stays visible only for "Incomplete".
                helper.setVisible(R.id.tv_online_num, true)
                    .setVisible(R.id.iv_online_bg, true)
                    .setVisible(R.id.iv_finished, false)
                    .setVisible(R.id.iv_fg, item.status == "Incomplete")

                // Rows are recycled, so the listener is cleared first; without this a row reused
                // for a "Doing" or "Finished" item would keep a click handler from an earlier
                // "Incomplete" item.
                helper.getView<View>(R.id.cl_item).setOnClickListener(null)
                // A finished row keeps its time text, drops the overlay with setGone, hides the
                // background and shows the finished mark.
                if (item.status == "Finished") {
                    helper.setGone(R.id.tv_online_num, false).setGone(R.id.iv_fg, true)
                        .setVisible(R.id.iv_online_bg, false).setVisible(R.id.iv_finished, true)
                } else if (item.status == "Incomplete") {
                    helper.getView<View>(R.id.cl_item).setOnClickListener {
                        // A null levelId is sent as an empty string rather than skipping the
                        // request.
                        getRedReword(item.levelId ?: "")
                    }
                }

                // Final text of the time label; a null pastTime is treated as 0 and shows "00:00".
                helper.setText(R.id.tv_online_num, "${getLong(item.pastTime ?: 0)}")
            }

            // Formats a duration in milliseconds as mm:ss
            private fun getLong(pastTime: Long): String {
                // Integer division drops sub-second milliseconds, e.g. 125999 ms becomes 125 s,
                // which is 2 minutes and 5 seconds.
                val time = pastTime / 1000
                val m = time / 60
                val s = time % 60
                val sb = StringBuilder()
                // Values up to 9 get a leading zero, so 125 s gives "02:05" and 615 s gives
                // "10:15"; minutes above 99 print all their digits, e.g. 6000 s gives "100:00".
                sb.append(if (m > 9) m else "0$m").append(":").append(if (s > 9) s else "0$s")
                return sb.toString()
            }
        }
    }
    private val otherAdapter: BaseQuickAdapter<SocialTask, BaseViewHolder> by lazy {
        // Binds a social task row: Glide loads the icon URL into iv_img with a request tied to the
        // row's view, and the title goes into tv_other_title.
        object : BaseQuickAdapter<SocialTask, BaseViewHolder>(R.layout.item_other_activity) {
            override fun convert(helper: BaseViewHolder, item: SocialTask) {
                Glide.with(helper.itemView).load(item.icon).into(helper.getView(R.id.iv_img))
                helper.setText(R.id.tv_other_title, item.title)
            }
        }
    }
    private val incomeAdapter: BaseQuickAdapter<ProfitInfos, BaseViewHolder> by lazy {
        // Binds one income entry: name, contribution behind a fixed label, and the profit value as
        // plain text.
        object : BaseQuickAdapter<ProfitInfos, BaseViewHolder>(R.layout.item_income) {
            override fun convert(helper: BaseViewHolder, item: ProfitInfos) {
                helper.setText(R.id.tv_income_name, item.name)
                    .setText(R.id.tv_Contribution, "贡献：${item.contribution}")
                    .setText(R.id.tv_textView11, "${item.profit}")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_god_woman
    }

    /**
     * Copy of the last rendered signStatus; the sign button reads it instead of the LiveData, so
     * it stays "" until signData first arrives and the button then falls into the "cannot sign"
     * message.
     */
    var sign_status = ""
    var list: MutableList<String> = ArrayList();
    override fun initViews() {
        // Online tasks scroll sideways; social tasks and income entries are vertical lists.
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView_online).layoutManager = manager

        val manager1 = LinearLayoutManager(requireContext())
        manager1.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task).layoutManager = manager1

        val manager2 = LinearLayoutManager(requireContext())
        manager2.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView_income).layoutManager = manager2
        // Nested scrolling is off so that the income list, given an explicit height later, scrolls
        // with the surrounding content instead of on its own.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_income).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.recyclerView_online).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task).adapter = otherAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView_income).adapter = incomeAdapter

        // Fires after a red-packet claim from getRedReword; it shows a toast and reloads the sign
        // data, whose observer then redraws tiers and income with the new states.
        mViewModel.getRed.observe(this) {
            ToastUtils.show("红包领取成功")
            mViewModel.getSignData_2()
        }

        // Fires after OpSign; a null value comes from onDestroy's reset and is ignored so a
        // reopened dialog does not show the toast again.
        mViewModel.sign.observe(this) {
            if (it == null) return@observe
            ToastUtils.show("签到成功")

            // Any exception in this block is swallowed, leaving the rest of the dialog untouched
            // and skipping the repost.
            try {
                val data = mViewModel.signData.value
                // The status is set on the live object before the index lookup, so if the lookup
                // throws (index out of range or not a number) the object already holds "Singed"
                // but no new value is posted.
                data?.signStatus = "Singed"
                // it.index is 1-based: index "3" marks signInfos[2] as finished.
                data?.signInfos?.get(it.index.toInt() - 1)?.status = "Finished"
                // Reposting the patched object triggers the signData observer below, which redraws
                // the sign button and the seven day cells without a new request.
                mViewModel.signData.postValue(data)
            } catch (e: Exception) {

            }
        }

        // Fills the exposure header and both task lists from the home info; null is the reset
        // value from onDestroy.
        mViewModel.hotTextData.observe(this) {
            if (it == null) return@observe
            requireView().findViewById<TextView>(R.id.tv_command).text = it.exposureTitle
            requireView().findViewById<TextView>(R.id.tv_bg_data).text = it.exposureText
            // Only the exact value "Super" selects the highlighted background and text; every
            // other value, including null, gets the normal one.
            if (it.exposureType == "Super"){
                requireView().findViewById<ImageView>(R.id.iv_woman_bg).setImageResource(R.mipmap.icon_woman_bg_select)
                requireView().findViewById<TextView>(R.id.tv_woman_bg).text = "  超级曝光中...         "
            }else{
                requireView().findViewById<ImageView>(R.id.iv_woman_bg).setImageResource(R.mipmap.icon_woman_bg_unselect)
                requireView().findViewById<TextView>(R.id.tv_woman_bg).text = "  普通曝光中...         "
            }

            // Called on every update so the exposure text keeps scrolling as a marquee after its
            // content changes.
            setSingleRow(requireView().findViewById<TextView>(R.id.tv_woman_bg))


            adapter.setList(it.onlineTask)
            // Gives the social list a fixed height of 90 dp per task, e.g. 3 tasks give
            // dp2px(270); with no tasks the previous height is left unchanged.
            if (it.socialTask.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task).layoutParams.height =
                    dp2px(it.socialTask.size * 90)
                requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task).isNestedScrollingEnabled =
                    false
            }

            otherAdapter.setList(it.socialTask)
        }

        // On a failed load the income and sign sections are hidden and the empty-state layout is
        // shown; nothing here restores them, the signData observer does that on a later success.
        mViewModel.signDataError.observe(this) {
            requireView().findViewById<LinearLayout>(R.id.ll_me_income).hide()
            requireView().findViewById<ConstraintLayout>(R.id.cl_sign).hide()
            requireView().findViewById<ConstraintLayout>(R.id.cl_empty).show()
        }

        // Renders income, weekly tiers, the sign button and the seven day cells from one signData
        // value.
        mViewModel.signData.observe(this) {
            if (it == null) return@observe

            // The income block is visible only when there is at least one profit entry.
            if (it.profitInfos.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_me_income).hide()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_me_income).show()
            }

            // Tier count selects the layout: 0 hides the tier block, 1 shows the end tier only, 2
            // shows middle and end; any other size leaves the tier views as they were.
            when (it.weekProfitInfos.size) {
                1 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_djs).show()
                    requireView().findViewById<ConstraintLayout>(R.id.cl_nvs_middle).hide()
                    requireView().findViewById<TextView>(R.id.tv_end_content).text =
                        "达到${it.weekProfitInfos[0].profit}元"
                    requireView().findViewById<TextView>(R.id.tv_end_jf).text =
                        "${it.weekProfitInfos[0].award}"
                    val currentProfit: Double? = it.weekProfit.toDoubleOrNull()
                    val firstTarget: Double? = it.weekProfitInfos[0].profit.toDoubleOrNull()
                    if (currentProfit != null && firstTarget != null && firstTarget != 0.0) {
                        // The bar spans 260 dp at 100%: weekProfit "30" against target "100" gives
                        // 0.3 × 260 = 78, so dp2px(78); values over the target make it wider than
                        // 260 dp.
                        val r = dp2px((currentProfit / firstTarget * 260).toInt())
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).show()
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).layoutParams.width =
                            if (r == 0) 1 else r
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).requestLayout()
                    }
                    // Tier visuals by status: "Doing" and "Incomplete" use status_1 with white
                    // text, only "Incomplete" shows and spins the overlay, and any other status
                    // uses status_2 with red text and no overlay.
                    when (it.weekProfitInfos[0].status) {
                        "Doing" -> {
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).clearAnimation()
                        }
                        "Incomplete" -> {
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).show()
                            startAnimation(requireView().findViewById<ImageView>(R.id.iv_end_fg))
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                        }
                        else -> {
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_2)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#F84638"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#F84638"))
                        }
                    }
                }
                // With two tiers, index 0 feeds the middle marker and index 1 the end marker.
                2 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_djs).show()
                    requireView().findViewById<TextView>(R.id.tv_middle_content).text =
                        "达到${it.weekProfitInfos[0].profit}元"
                    requireView().findViewById<TextView>(R.id.tv_middle_jf).text =
                        "${it.weekProfitInfos[0].award}"
                    requireView().findViewById<TextView>(R.id.tv_end_content).text =
                        "达到${it.weekProfitInfos[1].profit}元"
                    requireView().findViewById<TextView>(R.id.tv_end_jf).text =
                        "${it.weekProfitInfos[1].award}"


                    val currentProfit: Double? = it.weekProfit.toDoubleOrNull()
                    val firstTarget: Double? = it.weekProfitInfos[0].profit.toDoubleOrNull()
                    val lastTarget: Double? = it.weekProfitInfos[1].profit.toDoubleOrNull()

                    // No zero check on lastTarget here. A last target of 0 makes the ratio non-finite.
                    if (firstTarget != null && lastTarget != null) {
                        val ql = 120
                        // The middle marker is placed along a 120 dp span in proportion to the two
                        // targets: 50 against 100 gives 120 × 0.5 = 60, so dp2px(60).
                        val qr = ql * (firstTarget / lastTarget)
                        requireView().findViewById<TextView>(R.id.tv_middle_po).layoutParams.width =
                            dp2px(qr.toInt())
                        requireView().findViewById<TextView>(R.id.tv_middle_po).requestLayout()
                    }
                    // Progress here is measured against the last target, e.g. weekProfit 75 with
                    // targets 50 and 100 gives 0.75 × 260 = 195 dp.
                    if (currentProfit != null && lastTarget != null && lastTarget != 0.0) {
                        val r = dp2px((currentProfit / lastTarget * 260).toInt())
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).layoutParams.width =
                            if (r == 0) 1 else r
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).requestLayout()
                        requireView().findViewById<ImageView>(R.id.iv_woman_pro).show()
                    }
                    // Same status rules as the single-tier case, applied to the middle tier's
                    // views.
                    when (it.weekProfitInfos[0].status) {
                        "Doing" -> {
                            requireView().findViewById<ImageView>(R.id.iv_nv_middle)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_middle_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_middle_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<ImageView>(R.id.iv_middle_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_middle_fg).clearAnimation()
                        }
                        "Incomplete" -> {
                            requireView().findViewById<ImageView>(R.id.iv_middle_fg).show()
                            startAnimation(requireView().findViewById<ImageView>(R.id.iv_middle_fg))
                            requireView().findViewById<ImageView>(R.id.iv_nv_middle)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_middle_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_middle_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                        }
                        else -> {
                            requireView().findViewById<ImageView>(R.id.iv_middle_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_middle_fg).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.iv_nv_middle)
                                .setImageResource(R.mipmap.nvshen_status_2)
                            requireView().findViewById<TextView>(R.id.tv_middle_jf)
                                .setTextColor(Color.parseColor("#F84638"))
                            requireView().findViewById<TextView>(R.id.tv_middle_yuan)
                                .setTextColor(Color.parseColor("#F84638"))
                        }
                    }
                    // The end tier's views follow the second entry's status with the same rules.
                    when (it.weekProfitInfos[1].status) {
                        "Doing" -> {
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).clearAnimation()
                        }
                        "Incomplete" -> {
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).show()
                            startAnimation(requireView().findViewById<ImageView>(R.id.iv_end_fg))
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_1)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                        }
                        else -> {
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).hide()
                            requireView().findViewById<ImageView>(R.id.iv_end_fg).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.iv_nv_end)
                                .setImageResource(R.mipmap.nvshen_status_2)
                            requireView().findViewById<TextView>(R.id.tv_end_jf)
                                .setTextColor(Color.parseColor("#F84638"))
                            requireView().findViewById<TextView>(R.id.tv_end_yuan)
                                .setTextColor(Color.parseColor("#F84638"))
                        }
                    }


                }
                // No tiers: the whole tier block is hidden.
                0 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_djs).hide()
                }
            }
            // Totals are shown exactly as the server's strings, with no parsing or rounding.
            requireView().findViewById<TextView>(R.id.tv_income).text =
                "今日：${it.totalProfit}元"
            requireView().findViewById<TextView>(R.id.tv_income_week).text =
                "本周：${it.weekProfit}元"
            // Stored for the sign button's click handler, which acts on this value.
            sign_status = it.signStatus
            // "Singed" and "CanSign" differ only in the button image; both show the sign section
            // and size the income list at 76 dp per entry, e.g. 4 entries give dp2px(304).
            when (it.signStatus) {
                "Singed" -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_sign).show()
                    requireView().findViewById<ImageView>(R.id.iv_sign)
                        .setImageResource(R.mipmap.bt_signed)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_income).layoutParams.height =
                        dp2px(it.profitInfos.size * 76)
                }
                "CanSign" -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_sign).show()
                    requireView().findViewById<ImageView>(R.id.iv_sign)
                        .setImageResource(R.mipmap.bt_sign)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_income).layoutParams.height =
                        dp2px(it.profitInfos.size * 76)
                }
                else -> {
                    // Any other status hides the sign section; with no income entries the empty
                    // layout is shown instead.
                    requireView().findViewById<ImageView>(R.id.iv_sign)
                        .setImageResource(R.mipmap.bt_sign_end)
                    requireView().findViewById<ConstraintLayout>(R.id.cl_sign).hide()

                    if (it.profitInfos.size == 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_empty).show()
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_empty).hide()
                        var a = requireView().findViewById<LinearLayout>(R.id.ll_me_income)
                            .layoutParams
                        // With income entries and no sign section, the income block is fixed at
                        // 700 dp and its list at 600 dp, regardless of how many entries there are.
                        a.height = dp2px(700)
                        requireView().findViewById<LinearLayout>(R.id.ll_me_income)
                            .layoutParams = a


                        a = requireView().findViewById<RecyclerView>(R.id.recyclerView_income)
                            .layoutParams
                        a.height = dp2px(600)
                        requireView().findViewById<RecyclerView>(R.id.recyclerView_income)
                            .layoutParams = a


                    }
                }
            }
            // The list is replaced on each update, so entries from a previous value do not remain.
            incomeAdapter.setList(it.profitInfos)

            // getOrNull keeps a short signInfos list from throwing; a missing day gets a null
            // money value and its label shows empty.
            requireView().findViewById<TextView>(R.id.tv_sign_coin_1).text =
                it.signInfos.getOrNull(0)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_2).text =
                it.signInfos.getOrNull(1)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_3).text =
                it.signInfos.getOrNull(2)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_4).text =
                it.signInfos.getOrNull(3)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_5).text =
                it.signInfos.getOrNull(4)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_6).text =
                it.signInfos.getOrNull(5)?.money
            requireView().findViewById<TextView>(R.id.tv_sign_coin_7).text =
                it.signInfos.getOrNull(6)?.money

            // colorOri marks finished or not-yet-due days, colorSign marks days still to be
            // signed.
            val colorOri = this@GodWomanDialog.resources.getColor(R.color.colorPrimaryDark)
            val colorSign = this@GodWomanDialog.resources.getColor(R.color.F606060)

            // Each of the seven day cells follows the same rule: "Finished" gets colorOri, a
            // selected background and the signed icon; "Incomplete" gets colorSign, an unselected
            // background and the not-signed icon; any other status, or a missing day, gets
            // colorOri, a selected background and the plain sign icon.
            if (it.signInfos.getOrNull(0)?.status == "Finished") {
                requireView().findViewById<ImageView>(R.id.iv_bg_red_1).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_sign_coin_1)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_1)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_sign_1)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(0)?.status == "Incomplete") {
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_1).isSelected = false
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_1)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_1)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_sign_1)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_1)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_1)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_1).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_1)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            // Day 2 cell, same three-way rule as day 1.
            if (it.signInfos.getOrNull(1)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_2)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_2)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_2).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_2)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(1)?.status == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_2)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_2)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_2).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_2)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_2)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_2)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_2).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_2)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            if (it.signInfos.getOrNull(2)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_3)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_3)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_3).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_3)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(2)?.status == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_3)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_3)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_3).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_3)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_3)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_3)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_3).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_3)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            if (it.signInfos.getOrNull(3)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_4)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_4)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_4).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_4)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(3)?.status == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_4)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_4)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_4).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_4)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_4)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_4)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_4).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_4)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            if (it.signInfos.getOrNull(4)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_5)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_5)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_5).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_5)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(4)?.status == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_5)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_5)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_5).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_5)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_5)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_5)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_5).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_5)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            if (it.signInfos.getOrNull(5)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_6)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_6)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_6).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_6)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                if (it.signInfos.getOrNull(5)?.status == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_6)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_6)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_6).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_6)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_6)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_6)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_6).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_6)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }

            // Seventh and last cell; signInfos entries beyond index 6 are not shown.
            if (it.signInfos.getOrNull(6)?.status == "Finished") {
                requireView().findViewById<TextView>(R.id.tv_sign_coin_7)
                    .setTextColor(colorOri)
                requireView().findViewById<TextView>(R.id.tv_discoin_7)
                    .setTextColor(colorOri)
                requireView().findViewById<ImageView>(R.id.iv_bg_red_7).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_sign_7)
                    .setImageResource(R.mipmap.icon_signed)
            } else {
                // The elvis operator binds tighter than ==, so this compares (status ?: "") with
                // "Incomplete"; a missing day does not match and takes the else branch.
                if (it.signInfos.getOrNull(6)?.status ?: "" == "Incomplete") {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_7)
                        .setTextColor(colorSign)
                    requireView().findViewById<TextView>(R.id.tv_discoin_7)
                        .setTextColor(colorSign)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_7).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_sign_7)
                        .setImageResource(R.mipmap.icon_nosign)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sign_coin_7)
                        .setTextColor(colorOri)
                    requireView().findViewById<TextView>(R.id.tv_discoin_7)
                        .setTextColor(colorOri)
                    requireView().findViewById<ImageView>(R.id.iv_bg_red_7).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_sign_7)
                        .setImageResource(R.mipmap.icon_sign)
                }
            }
        }

        // Uses the shorter screen side, so rotation does not change the choice: at least 1440 px
        // gets 30 dp of bottom padding, everything below gets 28 dp.
        val sw = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth())
        when {
            sw >= 1440 -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task)
                    .setPadding(0, 0, 0, dp2px(30))
            }
            sw >= 1260 -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task)
                    .setPadding(0, 0, 0, dp2px(28))

            }
            else->{
                requireView().findViewById<RecyclerView>(R.id.recyclerView_other_task)
                    .setPadding(0, 0, 0, dp2px(28))
            }
        }

        // Requested after all observers are registered, so the first home info result is drawn by
        // the observers above.
        mViewModel.getGreetHomeInfo()

        // Only "CanSign" sends a sign request; "Singed" and every other value, including the
        // initial empty string, only show a toast.
        requireView().findViewById<ImageView>(R.id.iv_sign).onClickNew {
            if (sign_status == "Singed") {
                ToastUtils.show("您已经签到过了,请勿重复签到!")
            } else if (sign_status == "CanSign") {
                mViewModel.OpSign()
            } else {
                ToastUtils.show("暂时无法签到了哦~")
            }
        }

        // Closes the dialog; onDestroy then clears the shared LiveData values.
        requireView().findViewById<RelativeLayout>(R.id.rl_close).onClickNew {
            dismiss()
        }

        // Toggles between two panels using the icon's selected state as the only record of which
        // one is open.
        requireView().findViewById<ImageView>(R.id.iv_god_top).onClickNew {
            requireView().findViewById<ImageView>(R.id.iv_god_top).isSelected =
                !requireView().findViewById<ImageView>(R.id.iv_god_top).isSelected
            // Focus goes back to the marquee text, since the marquee scrolls only while its
            // TextView is focused or selected.
            requireView().findViewById<TextView>(R.id.tv_woman_bg).requestFocus()
            if (requireView().findViewById<ImageView>(R.id.iv_god_top).isSelected) {
                // Sign data is fetched on opening this panel only while the income list is still
                // empty, so later toggles reuse what is loaded.
                if (incomeAdapter.data.isNullOrEmpty()) {
                    mViewModel.getSignData_2()
                }
                requireView().findViewById<ConstraintLayout>(R.id.cl_my_god).show()
                requireView().findViewById<ConstraintLayout>(R.id.cl_my_bg).hide()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_my_god).hide()
                requireView().findViewById<ConstraintLayout>(R.id.cl_my_bg).show()
            }
        }

        // The middle tier always maps to entry 0; only "Incomplete" sends a claim, "Finished" and
        // other statuses only show a toast, and missing data asks the user to refresh.
        requireView().findViewById<ConstraintLayout>(R.id.cl_nvs_middle).onClickNew {
            val a = mViewModel.signData.value?.weekProfitInfos
            if (a != null && a.size > 0) {
                if (a.get(0).status == "Finished") {
                    ToastUtils.show("已领取")
                } else if (a.get(0).status == "Incomplete") {
                    getRedReword(a.get(0).levelId)
                } else {
                    ToastUtils.show("无法领取")
                }
            } else {
                ToastUtils.show("数据异常,请刷新界面后重试!")
            }
        }

        // The end tier maps to the last entry: index 0 when there is one tier, index 1 when there
        // are two; for any other size, including null data, the click does nothing.
        requireView().findViewById<ConstraintLayout>(R.id.cl_nvs_end).onClickNew {
            val a = mViewModel.signData.value?.weekProfitInfos
            when (a?.size) {
                1 -> {
                    if (a.get(0).status == "Finished") {
                        ToastUtils.show("已领取")
                    } else if (a.get(0).status == "Incomplete") {
                        getRedReword(a.get(0).levelId)
                    } else {
                        ToastUtils.show("无法领取")
                    }
                }
                2 -> {
                    if (a.get(1).status == "Finished") {
                        ToastUtils.show("已领取")
                    } else if (a.get(1).status == "Incomplete") {
                        getRedReword(a.get(1).levelId)
                    } else {
                        ToastUtils.show("无法领取")
                    }
                }
            }
        }
    }

    /**
     * Turns the TextView into an endlessly scrolling single-line marquee: marquee ellipsize needs
     * single-line mode and runs only while the view is selected or focused, hence the selection
     * and focus requests.
     */
    fun setSingleRow(textView: TextView) {
        textView.setSelected(true);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1); //这里里面写表示的是跑马灯执行次数，-1表示无限循环。
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        textView.requestFocusFromTouch();
    }

    /**
     * Sends the claim for one level; the result arrives through the getRed observer, which shows a
     * toast and reloads sign data.
     */
    fun getRedReword(levelIdl: String = "") {
        mViewModel.getRedData(levelIdl)
    }

    /**
     * Spins the view around its own center, one full turn every 3 seconds.
     */
    fun startAnimation(view: View) {
        val operatingAnim: Animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        operatingAnim.duration = 3000
        // -1 is Animation.INFINITE, so the rotation keeps going until clearAnimation is called on
        // the view.
        operatingAnim.repeatCount = -1
        // A linear interpolator keeps the speed constant, so there is no pause at the end of each
        // turn.
        operatingAnim.interpolator = LinearInterpolator()
        // Attached through the view's animation property rather than View.startAnimation; it plays
        // when the view is next drawn.
        view.animation = operatingAnim
    }

    /**
     * Clears the three LiveData values that would otherwise be replayed to the next dialog's
     * observers, and stops the two tier overlay spinners.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Only sign, hotTextData and signData are reset; getRed and signDataError keep their last
        // values in the shared view model.
        mViewModel.sign.postValue(null)
        mViewModel.hotTextData.postValue(null)
        mViewModel.signData.postValue(null)
        // view may already be null this late in the lifecycle, so the lookups are null-safe.
        view?.findViewById<ImageView>(R.id.iv_middle_fg)?.clearAnimation()
        view?.findViewById<ImageView>(R.id.iv_end_fg)?.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun configDialog() {
        setDialogSize(80, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
    }
}
