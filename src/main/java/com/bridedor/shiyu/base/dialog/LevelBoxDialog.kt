/*
 * Shows one level reward box at a time from the LevelBoxInfo passed in, lets the user page left
 * and right through the boxes, and lets them claim a box that can be received. initViews reads the
 * arguments into currentIndex and data, then calls renderData, which redraws the arrows, picture,
 * texts and claim button for one index. A claim stores claimedIndex and sends fid and the box
 * level to boxModel. When boxData emits a non-null value, that box is marked "Received", the
 * current page is redrawn, boxData is reset to null, and a LevelBoxSus event is posted on
 * EventBus.
 */
package com.bridedor.shiyu.base.dialog

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.LevelBoxInfo
import com.bridedor.shiyu.bean.beans.LevelBoxSus
import com.bridedor.shiyu.bean.forms.BoxForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.LevelBoxModel
import org.greenrobot.eventbus.EventBus

/**
 * @description 等级宝箱弹窗
 */
class LevelBoxDialog : BaseDialogFragment() {
    /**
     * Created on first access, which happens in renderData when the observer is registered.
     */
    val boxModel by lazy {
        LevelBoxModel()
    }
    var data: LevelBoxInfo? = null
    var currentIndex: Int = 0
    /**
     * Index of the box whose claim was sent. It is kept apart from currentIndex because the user
     * may page away before the result arrives, and the result must still mark the box that was
     * claimed.
     */
    private var claimedIndex: Int = 0

    companion object {
        /**
         * @description 启动
         * @param  info 等级宝箱信息bean
         * @param  currentIndex 默认选中的下标
         */
        fun newInstance(info: LevelBoxInfo, fid: Long = 0L, currentIndex: Int) = LevelBoxDialog().apply {
            // These keys are read back in initViews ("BEAN", "currentIndex") and in the claim
            // click handler ("fid").
            arguments = bundleOf(
                "BEAN" to info, "fid" to fid, "currentIndex" to currentIndex
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.common_alert_dialog_level_box
    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 42)
    }

    override fun initViews() {
        arguments?.let {
            // Falls back to the first box when no index was passed.
            currentIndex = it.getInt("currentIndex",0)
        }
        data = arguments?.getParcelable<LevelBoxInfo>("BEAN")
        renderData(currentIndex)
        requireView().findViewById<ImageView>(R.id.iv_left).onClickNew {
            // There is no bounds check here; paging relies on renderData hiding each arrow at the
            // ends.
            currentIndex--
            renderData(currentIndex)
        }
        requireView().findViewById<ImageView>(R.id.iv_right).onClickNew {
            currentIndex++
            renderData(currentIndex)
        }
    }

    fun renderData(index: Int) {
        // The left arrow is hidden only at index 0.
        if (index == 0) {
            requireView().findViewById<ImageView>(R.id.iv_left).hide()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_left).show()
        }
        // For example, with 3 boxes the right arrow is hidden at index 2 because 2 + 1 == 3. If
        // data or boxes is null, the comparison with null is false, so the arrow stays shown.
        if (index + 1 == data?.boxes?.size) {
            requireView().findViewById<ImageView>(R.id.iv_right).hide()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_right).show()
        }
        // getOrNull yields null for an out-of-range index, and then none of the views below are
        // updated.
        val box = data?.boxes?.getOrNull(index)
        box?.let {
            it.awardPic?.let { awardPic ->
                GlideUtil.loadCircular(
                    requireActivity(), awardPic,
                    requireView().findViewById<ImageView>(R.id.iv_box), 1
                )
            }
            requireView().findViewById<TextView>(R.id.tv_av_name).text = it.awardName
            requireView().findViewById<TextView>(R.id.tv_av_tq).text = it.awardDesc
            requireView().findViewById<TextView>(R.id.tv_level).text = "亲密等级达到Lv.${it.level}即可开启"
            // Only these three status strings change the claim button; any other value leaves it
            // as it was.
            when (it.status) {
                "CanReceive" -> {
                    requireView().findViewById<ImageView>(R.id.iv_atget).setImageResource(R.mipmap.level_box_on)
                    requireView().findViewById<ImageView>(R.id.iv_atget).setClickable(true)
                    requireView().findViewById<ImageView>(R.id.iv_atget).onClickNew {
                        // fid falls back to 0L when it is missing from the arguments.
                        val fid = arguments?.getLong("fid", 0L)
                        val level = data?.boxes?.getOrNull(index)?.level
                        claimedIndex = index
                        boxModel.getZRAutoResult(BoxForm(fid, level))
                    }

                }

                "Wait" -> {
                    requireView().findViewById<ImageView>(R.id.iv_atget)
                        .setImageResource(R.mipmap.level_box_off)
                    requireView().findViewById<ImageView>(R.id.iv_atget).setClickable(false)
                }

                "Received" -> {
                    requireView().findViewById<ImageView>(R.id.iv_atget).setClickable(false)
                    requireView().findViewById<ImageView>(R.id.iv_atget)
                        .setImageResource(R.mipmap.level_box_middle)
                }
            }
        }
        // Skipping null together with the reset to null below means one result is handled only
        // once. Once the status is "Received", redrawing shows the box as claimed.
        boxModel.boxData.observe(this, {
            it?.let {
                ToastUtils.show("领取成功,请到礼物-背包查看奖励")
                data?.boxes?.getOrNull(claimedIndex)?.status = "Received"
                renderData(currentIndex)
                boxModel.boxData.value = null
               EventBus.getDefault().post(LevelBoxSus())
            }
        })
    }
}
