/*
 * Shows a beauty-settings dialog over a call or preview screen and forwards every choice to the
 * BeautySettingViewModel it shares with its activity. A tab list picks which ViewModel list the
 * detail list shows, and a seek bar sets the strength of the selected detail item. The current tab
 * and item are not set by the click handlers; the two adapters record them in mCurTabBeautyBean
 * and mCurBeautyBean while binding selected rows. Because of this, each handler rebinds the list
 * with notifyDataSetChanged after changing state, and the seek-bar listener reads whatever the
 * last bind stored.
 */
package com.bridedor.shiyu.core.ui.call.beauty

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.agora.BeautyItemBean
import com.bridedor.shiyu.constant.StickerState
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.constant.ViewOperators
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.widgets.faceunity.DiscreteSeekBar
import com.bridedor.shiyu.net.download.DownloadListener
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setViewBgDrawable
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.DownloadUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import kotlinx.android.synthetic.main.dialog_beauty_setting.*
import org.jetbrains.anko.textColor

class BeautySettingDialogFragment : BaseDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * The preview flag travels in the arguments bundle so that initViews can read it back into the
     * preview field.
     */
    companion object {
        fun newInstance(preview: Boolean) = BeautySettingDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("Beauty_Preview", preview)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_beauty_setting
    }

    /**
     * In preview mode the dialog stays up: it takes no focus, ignores outside touches and sends
     * keys to onKey. Otherwise, tapping the content root closes it and the close icon is hidden.
     * Both modes set dimAmount to 0 so the screen behind stays undimmed.
     */
    override fun onStart() {
        super.onStart()
        if (preview) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog?.setOnKeyListener(this)
            dialog?.setCanceledOnTouchOutside(false)
        } else {
            rl_contentr.onClickNew {
                dismiss()
            }
            iv_close.hide()
        }
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.dimAmount = 0F
            attributes = layoutParams
        }

    }

    /**
     * mIsSecondFilter, mFirstFilterType and mSecondFilterParams are only written by the filter
     * back button in this class.
     */
    private var mIsSecondFilter = false
    /**
     * True only while a finger drags the seek bar. It is forwarded to clickBeautyItem so the
     * ViewModel can tell drags from programmatic changes.
     */
    private var mIsTouchProgress = false
    private var mFirstFilterType = 0
    /**
     * Set in itemAdapter.convert whenever a selected row is bound, so it holds the last bound
     * selected item, not the last clicked one.
     */
    var mCurBeautyBean: BeautyItemBean? = null //底部列表滤镜、贴纸、美型等选中项
    /**
     * Set in tabAdapter.convert for the row at the current tab position. Its beautyType
     * (1001–1004, 1025) decides how seek-bar and item events are handled.
     */
    var mCurTabBeautyBean: BeautyItemBean? = null //最外层tab选中项
    private var mSecondFilterParams: ArrayList<BeautyItemBean>? = null //滤镜选中的二级筛选

    /**
     * The detail list starts on the style list, matching tab position 0, which is tabAdapter's
     * initial mCurTabPosition. notifyFlag lets the ViewModel ask for a rebind of the detail list
     * after it changes item state.
     */
    override fun initViews() {
        preview = arguments?.getBoolean("Beauty_Preview") ?: false
        tv_beauty_save.setViewBgDrawable("#D9000000", 18, ViewOperators.NONE)
        tv_beauty_reset.setViewBgDrawable("#D9000000", 18, ViewOperators.NONE)
        ll_beauty_seek_bar_root.setViewBgDrawable("#D9000000", 15, ViewOperators.NONE)
        ll_beauty_item_root.setViewBgDrawable("#E6000000", 10, ViewOperators.TOP)

        rv_tab_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_tab_list.adapter = tabAdapter
        tabAdapter.setList(mViewModel.beautyTabParams)

        rv_detail_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_detail_list.adapter = itemAdapter
        itemAdapter.setList(mViewModel.beautyFengGeParams)

        prepareEvents()

        mViewModel.notifyFlag.observe(this){
            if(it==true){
                itemAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun configDialog() {
        setDialogSize(80, -1, -1)
    }
    private var preview = false
    /**
     * Scoped to the host activity, so the list state and processor settings outlive this dialog
     * and are shared with the activity.
     */
    private val mViewModel: BeautySettingViewModel by activityViewModels()

    private fun prepareEvents() {
        // Closing also finishes the host activity, not just the dialog.
        iv_close.onClickNew {
            dismiss()
            requireActivity().finish()
        }

        // These two buttons switch the selected style item between its zr and lj values. The
        // rebind makes itemAdapter.convert move the seek bar to the matching stored value.
        tv_zr.onClickNew {
            mCurBeautyBean?.zrSel = true
            mCurBeautyBean?.ljSel = false
            itemAdapter.notifyDataSetChanged()
        }
        tv_lj.onClickNew {
            mCurBeautyBean?.zrSel = false
            mCurBeautyBean?.ljSel = true
            itemAdapter.notifyDataSetChanged()
        }
        // Resetting goes through the ViewModel. The rebind then redraws values and seek-bar
        // position from the reset item data.
        tv_beauty_reset.onClickNew {
            mViewModel.resetBeauty(mViewModel.preprocessorSenseTime)
            itemAdapter.notifyDataSetChanged()
        }
        // Saving calls nothing on the ViewModel, because every change has already been applied
        // live. It only confirms with a toast and closes the activity in preview mode or the
        // dialog otherwise.
        tv_beauty_save.onClickNew {
            ToastUtils.show("美颜设置成功")
            if (preview) {
                requireActivity().finish()
            } else {
                dismiss()
            }
        }
        iv_filter_back.onClickNew {
            iv_filter_back.hide()
            tv_filter_name.hide()
            mFirstFilterType = 0
            mIsSecondFilter = false
            mSecondFilterParams = null
        }

        // Nothing happens until a selected item has been bound. This is why selecting the filter
        // tab clears mCurBeautyBean first.
        dsb_beauty_seek_bar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(bar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
                if (mCurBeautyBean == null) {
                    return
                }
                // Converts the bar position to a 0–1 strength relative to the bar minimum. For
                // example, with min 0 and value 40, realValue is 0.4. The raw value is also passed
                // along for display.
                val realValue = (value - bar.min) * 1f / 100
                tv_beauty_value.text = "$value"
                when (mCurTabBeautyBean?.beautyType) {
                    //滤镜
                    1003 -> {
                        // For filters, the selected item's own beautyType serves as the filter
                        // identifier.
                        mViewModel.clickFilterItem(
                            mViewModel.preprocessorSenseTime,
                            mCurBeautyBean?.beautyType ?: 0,
                            realValue.toFloat(),
                            value
                        )

                        try {
                            itemAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }

                    //风格
                    1004 -> {
                        // The style tab sends mode 5 for the lj value and mode 4 for the zr value.
                        // If neither flag is set, the change is not applied.
                        if (mCurBeautyBean?.ljSel == true) {
                            mViewModel.updateFengGe(
                                mViewModel.preprocessorSenseTime,
                                5,
                                realValue.toFloat(),
                                value
                            )
                        } else if (mCurBeautyBean?.zrSel == true) {
                            mViewModel.updateFengGe(
                                mViewModel.preprocessorSenseTime,
                                4,
                                realValue.toFloat(),
                                value
                            )
                        }
                        try {
                            itemAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }

                    // Tabs 1001 and 1002 pass the tab type, the item's mode and mode value, and
                    // the drag flag.
                    1001, 1002 -> {
                        mViewModel.clickBeautyItem(
                            mViewModel.preprocessorSenseTime,
                            mCurTabBeautyBean?.beautyType ?: 0,
                            mCurBeautyBean?.beautyMode ?: 0,
                            mCurBeautyBean?.beautyModeValue,
                            realValue.toFloat(),
                            value,
                            mIsTouchProgress
                        )

                        try {
                            itemAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(bar: DiscreteSeekBar) {
                mIsTouchProgress = true
            }

            override fun onStopTrackingTouch(bar: DiscreteSeekBar) {
                mIsTouchProgress = false
            }
        })

        // Clicking the tab that is already current does nothing. Otherwise the position decides
        // which ViewModel list the detail adapter shows. mCurTabBeautyBean updates only when the
        // final notifyDataSetChanged rebinds the tabs.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabAdapter.getTabPosition() == position) return@setOnItemClickListener
            tv_lj.hide()
            tabAdapter.setTabType(position)
            when (position) {
                0 -> {
                    ll_beauty_seek_bar_root.hide()
                    itemAdapter.setList(mViewModel.beautyFengGeParams)
                }
                1 -> {
                    itemAdapter.setList(mViewModel.beautyBasicParams)
                }
                2 -> {
                    itemAdapter.setList(mViewModel.beautyTypeParams)
                }
                // The filter tab restores the saved filter and strength from SPUtils. For example,
                // a stored strength of 0.6 moves the bar to 60. If the saved filter id is above 0,
                // it is applied again. mCurBeautyBean is cleared so that this progress change is
                // ignored until a filter row binds as selected.
                3 -> {
                    tv_lj.show()
                    ll_beauty_seek_bar_root.show()
                    itemAdapter.setList(mViewModel.beautyFilterPortraitParams)
                    val selectedFilter = SPUtils.getInt("BEAUTY_FILTER",0)
                    val singleFilter = SPUtils.getFloat("STRENGTH_SINGLE_FILTER",0f)
                    mCurBeautyBean = null
                    dsb_beauty_seek_bar.progress = (singleFilter * 100).toInt()
                    if (selectedFilter > 0) {
                        mViewModel.clickFilterItem(
                            mViewModel.preprocessorSenseTime,
                            selectedFilter,
                            singleFilter,
                            (singleFilter*100).toInt()
                        )
                    }
                }
                else->{
                    ll_beauty_seek_bar_root.hide()
                    itemAdapter.setList(mViewModel.beautyStickerParams)
                }
            }
            tabAdapter.notifyDataSetChanged()
        }

        // Clicking an already selected item is ignored. This handler never sets isSel itself; the
        // final rebind shows whatever selection the ViewModel calls leave behind.
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = itemAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            if (bean.isSel) return@setOnItemClickListener
            mCurTabBeautyBean?.let { mCurMainBeautyItemBean ->
                when (mCurMainBeautyItemBean.beautyType) {
                    //滤镜
                    1003 -> {
                        // The filter strength comes from the item's stored proValue. For example,
                        // 70 becomes 0.7, and a null proValue counts as 0.
                        mViewModel.clickFilterItem(
                            mViewModel.preprocessorSenseTime,
                            bean.beautyType,
                            (bean.proValue?:0)*1f / 100,
                            bean.proValue ?: 0
                        )
                    }

                    //风格
                    1004 -> {
                        // Choosing a style selects its lj value by default and applies the full
                        // style through setAllBeauty.
                        bean.ljSel = true
                        bean.zrSel = false
                        mViewModel.setAllBeauty(
                            bean.beautyType,
                            mViewModel.preprocessorSenseTime,
                            true
                        )
                    }

                    //贴纸
                    1025 -> {
                        // The sticker is applied before its download state is checked. A sticker
                        // still loading, or in any other state, returns early and skips the final
                        // rebind.
                        mViewModel.clickStickerItem(
                            mViewModel.preprocessorSenseTime,
                            bean.beautyType
                        )

                        //判断有没有下载
                        when (bean.state) {
                            StickerState.DONE_STATE -> {
                            }
                            StickerState.NORMAL_STATE -> {
                                val remotePath = bean.remotePath
                                if (remotePath.isNotBlank()) {
                                    bean.state = StickerState.LOADING_STATE

                                    // The name is cut at the last slash and keeps that slash. For
                                    // example, a/b/c.zip gives /c.zip, which is then appended to
                                    // the sticker directory.
                                    val fileName = remotePath.substring(remotePath.lastIndexOf("/"))
                                    val filePath = "${requireContext().getExternalFilesDir(null)}/sticker"
                                    // The listener callbacks are empty; the outcome is handled
                                    // only in the subscription below. That subscription is bound
                                    // to ON_DESTROY so it stops when this component is destroyed.
                                    DownloadUtils("https://cdn.example/", object : DownloadListener {
                                        override fun onStartDownload() {
                                        }

                                        override fun onProgress(progress: Int) {
                                        }

                                        override fun onFinishDownload() {
                                        }

                                        override fun onFail(errorInfo: String) {

                                        }
                                    }).download(bean.remotePath, filePath, fileName)
                                        ?.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                                        ?.subscribe({ isSuccess ->
                                            if (isSuccess) {
                                                logger.info("下载成功")
                                                // Once the download succeeds, the sticker is applied
                                                // again if it is still selected. Any failure or
                                                // error sets the state back to normal so the item
                                                // can be tapped to retry.
                                                bean.state = StickerState.DONE_STATE
                                                if (bean.isSel) {
                                                    mViewModel.clickStickerItem(
                                                        mViewModel.preprocessorSenseTime,
                                                        bean.beautyType
                                                    )
                                                }
                                            } else {
                                                bean.state = StickerState.NORMAL_STATE
                                            }
                                            itemAdapter.notifyDataSetChanged()
                                        }, {
                                            bean.state = StickerState.NORMAL_STATE
                                            itemAdapter.notifyDataSetChanged()
                                        })
                                }
                            }
                            else -> return@setOnItemClickListener
                        }
                    }
                    else -> {
                        // Other tabs apply the item's mode with strength 0.
                        mViewModel.clickBeautyItem(
                            mViewModel.preprocessorSenseTime,
                            mCurMainBeautyItemBean.beautyType, bean.beautyMode,
                            bean.beautyModeValue, 0f
                        )
                    }
                }
            }
            itemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The tab adapter keeps the selected position itself instead of in the beans. It marks the
     * matching row isSel during convert.
     */
    private val tabAdapter = object : BaseQuickAdapter<BeautyItemBean, BaseViewHolder>(R.layout.item_beauty_tab_list, null) {

        private var mCurTabPosition = 0

        fun setTabType(position: Int) {
            mCurTabPosition = position
        }

        fun getTabPosition(): Int {
            return mCurTabPosition
        }

        override fun convert(helper: BaseViewHolder, item: BeautyItemBean) {
            val titleTv = helper.getView<TextView>(R.id.tv_tab_title)
            titleTv.text = item.title

            // Binding the selected tab also publishes it as mCurTabBeautyBean, which the seek-bar
            // and item handlers read.
            if (mCurTabPosition == helper.adapterPosition) {
                item.isSel = true
                titleTv.textColor = GlobalUtils.getColor(R.color.app_main)
                mCurTabBeautyBean = item
            } else {
                item.isSel = false
                titleTv.textColor = GlobalUtils.getColor(R.color.black_c5)
            }
        }
    }

    /**
     * Binding a selected row has side effects beyond the row. It updates mCurBeautyBean, the
     * seek-bar visibility and position, and the zr button state.
     */
    val itemAdapter = object : BaseQuickAdapter<BeautyItemBean, BaseViewHolder>(R.layout.item_beauty_list, null) {

        override fun convert(helper: BaseViewHolder, item: BeautyItemBean) {
            // Sticker rows show a download overlay for the normal and loading states, and none
            // once the sticker is done.
            if (item.sticker) {
                when (item.state) {
                    StickerState.NORMAL_STATE -> {
                        helper.setVisible(R.id.normalState, true)
                            .setVisible(R.id.loadingStateParent, false)
                    }
                    StickerState.DONE_STATE -> {
                        helper.setVisible(R.id.normalState, false)
                            .setVisible(R.id.loadingStateParent, false)
                    }
                    StickerState.LOADING_STATE -> {
                        helper.setVisible(R.id.normalState, false)
                            .setVisible(R.id.loadingStateParent, true)
                        helper.getView<ImageView>(R.id.downloadingState).isActivated = true
                    }
                }
                helper.setVisible(R.id.tv_value, false)
            } else {
                helper.setVisible(R.id.normalState, false)
                    .setVisible(R.id.loadingStateParent, false)
                    .setVisible(R.id.tv_value, true)
            }
            helper.setText(R.id.tv_title, item.title)
            val bgIv = helper.getView<ImageView>(R.id.iv_bg_icon)
            bgIv.hide()
            helper.setImageResource(R.id.iv_icon, item.imageId)
            if (item.isSel) {
                mCurBeautyBean = item
                // The background highlight appears for selected items in the style, sticker and
                // filter tabs, except for items of type 6000.
                if (
                    mCurTabBeautyBean?.beautyType == 1004 && item.beautyType != 6000
                    || mCurTabBeautyBean?.beautyType == 1025 && item.beautyType != 6000
                    || (mCurTabBeautyBean?.beautyType == 1003 && item.beautyType != 6000)
                ) {
                    bgIv.show()
                }
                // The seek bar is hidden for the sticker and style tabs and for items of type
                // 6000. Otherwise it is shown.
                if (mCurTabBeautyBean?.beautyType == 1025 || item.beautyType == 6000
                    || mCurTabBeautyBean?.beautyType == 1004
                ) {
                    ll_beauty_seek_bar_root.hide()
                } else {
                    ll_beauty_seek_bar_root.show()
                }
                helper.getView<ImageView>(R.id.iv_icon).isSelected = true
                helper.setTextColor(R.id.tv_title, GlobalUtils.getColor(R.color.app_main))
                helper.getView<TextView>(R.id.tv_value).isSelected = true
                helper.setTextColor(R.id.tv_value, GlobalUtils.getColor(R.color.app_main))

                tv_zr.isSelected = item.zrSel
                // The bar position comes from ljValue if lj is selected, then from zrValue if zr
                // is selected, then from proValue, defaulting to 0.
                dsb_beauty_seek_bar.progress = if (item.ljSel) item.ljValue else if (item.zrSel) {
                    tv_zr.isSelected = true
                    item.zrValue
                } else item.proValue ?: 0
            } else {
                helper.getView<ImageView>(R.id.iv_icon).isSelected = false
                helper.getView<TextView>(R.id.tv_value).isSelected = false
                helper.setTextColor(R.id.tv_title, GlobalUtils.getColor(R.color.black_999))
                helper.setTextColor(R.id.tv_value, GlobalUtils.getColor(R.color.black_999))
            }

            // These checks run last, so they override the earlier tv_value visibility. The value
            // shows only when proValue is non-null and the type is not 6000.
            if (item.proValue != null) {
                helper.setVisible(R.id.tv_value, true).setText(R.id.tv_value, "${item.proValue ?: 0}")
            } else {
                helper.setGone(R.id.tv_value, true)
            }

            if (item.beautyType == 6000) {
                helper.setGone(R.id.tv_value, true)
            }
        }
    }

    /**
     * Registered only in preview mode. Back finishes the host activity and consumes the event; all
     * other keys are left to the dialog.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        logger.info("Message keyCode = $keyCode")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requireActivity().finish()
            return true
        }
        return false
    }
}
