/*
 * Shows a list of seals in one of two modes, chosen by the boolean intent extra "EnableAction". In
 * action mode, MySealViewModel fetches the list behind a loading state. Tapping a row then opens a
 * bottom sheet whose choices call updateShowType. In view-only mode no request is made; the list
 * is filled from the shared view model's sealListData, and taps are ignored. enableAction is read
 * once, before the views are set up, and every later branch and observer depends on it.
 */
package com.bridedor.shiyu.ui.user

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.beans.SingleSeal
import com.bridedor.shiyu.constant.WebUrlConstant
import com.bridedor.shiyu.core.adapter.MySealAdapter
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import kotlinx.android.synthetic.main.act_my_seal.*

/**
 * 我的盖章
 */
class SealListActivity : BaseActivity() {

    // Scoped to this activity through viewModels(); its familyHide, familyShow, homePageShow and
    // homePageHide values also serve as the action codes matched in showAction.
    private val mViewModel: MySealViewModel by viewModels()
    // Set only by handleIntent; decides which data source fills the list and whether row taps open
    // the action sheet.
    private var enableAction = false

    private val mAdapter = MySealAdapter()

    override fun getLayoutId() = R.layout.act_my_seal

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, GlobalUtils.formatColor("#F5F7F9"))
        // Must run before the branch below, otherwise enableAction is still false and action mode
        // can never be entered.
        handleIntent()
        initRecyclerView()
        initViewModel()
        if (enableAction) {
            header_page.textTitle.text = "我的盖章"
            mAdapter.act = true
            // The loading state stays until loadState reports SUCCESS or NETWORK_ERROR.
            state_pager_view.showLoading()
            mViewModel.querySealList()
            tv_mine_attention.show()
        } else {
            // No request is made in this mode, so the state pager is hidden; rows arrive from the
            // shared sealListData observer.
            state_pager_view.hide()
            header_page.textTitle.text = "盖章"
        }
        header_page.imageOperation.show()
        header_page.imageOperation.setImageResource(R.mipmap.icon_fate_help)
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        header_page.imageViewBack.onClickNew {
            finish()
        }
        header_page.imageOperation.onClickNew {
            WebActivity.startWeb(this, WebUrlConstant.SEAL_RULE)
        }
    }

    private fun handleIntent() {
        // A null intent and a missing extra both fall back to false, which means view-only mode.
        enableAction = intent?.getBooleanExtra("EnableAction", false) ?: false
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(MixedHelper.getEmptyView(this, "还没有收到盖章"))
        mAdapter.setOnItemClickListener { adapter, view, i ->
            // Seal actions are only available when opened for managing own seals
            if (!enableAction) return@setOnItemClickListener
            // getItemOrNull returns null for an index outside the list, and the tap is then
            // dropped.
            val singleSeal = mAdapter.getItemOrNull(i) ?: return@setOnItemClickListener
            showAction(singleSeal)
        }
    }

    private fun initViewModel() {
        mViewModel.loadState.observe(this) {
            // Any other state, including a null value, leaves the pager as it is.
            when (it?.state) {
                NetStateType.SUCCESS -> {
                    state_pager_view.showSuccess()
                }
                NetStateType.NETWORK_ERROR -> {
                    state_pager_view.showError()
                }
                else -> {
                }
            }
        }

        mViewModel.selListBeanData.observe(this) {
            if (it == null) return@observe
            mAdapter.setNewInstance(it.list.toMutableList())
        }

        // Ignored in action mode so it cannot overwrite the list loaded by querySealList; null
        // entries are dropped before display.
        HuanViewModelManager.getShareDataViewModel().sealListData.observe(this) {
            if (it == null || enableAction) return@observe
            mAdapter.setNewInstance(it.filterNotNull().toMutableList())
        }
    }

    // The options depend on the string values of show and showType. For example, show "True" with
    // showType "Homepage" gives family display, hide seal and cancel; any show other than "True"
    // gives family display, homepage display and cancel.
    private fun showAction(seal: SingleSeal) {
        val datas = mutableListOf<BottomAction>()
        if (seal.show == "True") {
            if (seal.showType == "Family") {
                datas.add(BottomAction(mViewModel.familyHide, "隐藏家族展示", "隐藏后，家族将不显示此盖章"))
            } else {
                datas.add(BottomAction(mViewModel.familyShow, "家族展示", "家族只能展示一个盖章的关系"))
            }
            datas.add(BottomAction(mViewModel.homePageHide, "隐藏盖章", "隐藏后，个人主页和家族将不展示此盖章"))
        } else {
            datas.add(BottomAction(mViewModel.familyShow, "家族展示", "家族只能展示一个盖章的关系"))
            datas.add(BottomAction(mViewModel.homePageShow, "主页展示", "主页可展示多个盖章的关系"))
        }
        // The cancel entry has an empty code, which matches none of the branches in operate.
        datas.add(BottomAction("", "取消"))
        // newInstance may return null, and in that case no sheet is shown.
        val dialog = BottomActionDialog.newInstance(datas)
        dialog?.setListener(object : BottomActionDialog.OnActionListener {
            override fun operate(action: BottomAction) {
                // Each code becomes updateShowType(sealId, visibility, target), with visibility
                // "True"/"False" and target "Family" or "Homepage".
                when (action.code) {
                    mViewModel.familyHide -> {
                        mViewModel.updateShowType(seal.sealId, "False", "Family")
                    }
                    mViewModel.familyShow -> {
                        mViewModel.updateShowType(seal.sealId, "True", "Family")
                    }
                    mViewModel.homePageShow -> {
                        mViewModel.updateShowType(seal.sealId, "True", "Homepage")
                    }
                    mViewModel.homePageHide -> {
                        mViewModel.updateShowType(seal.sealId, "False", "Homepage")
                    }
                }
            }
        })
        dialog?.show(supportFragmentManager, "BottomActionDialog")
    }

}
