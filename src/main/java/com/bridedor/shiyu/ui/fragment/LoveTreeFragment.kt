/*
 * Shows a bottom sheet for a shared tree between the user and one friend: its growth level, its
 * progress bar, a countdown until it bears fruit, and up to eight tappable water drops. Tree data
 * reaches the loveTreeData observer either from a network query or from a bean passed in
 * arguments. That observer redraws the whole tree. Tapping a drop calls getWaterData. Its observer
 * plays an animation, then either updates experience in place or re-queries the full tree, and
 * finally moves the next queued drop onto the tree. Drop slots are tracked by number 1..8 in list,
 * and drops that have not yet been placed wait in waterList.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.beans.MysteryBus
import com.bridedor.shiyu.bean.beans.ReceiveFruBus
import com.bridedor.shiyu.bean.beans.Water
import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.LoveTreeViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_lovetree.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGImageView

class LoveTreeFragment : BaseBottomSheetFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_lovetree
    }

    /**
     * Supplies the two LiveData streams this fragment observes. It also runs the tree query and
     * the water request.
     */
    private val mLoveTreeViewModel: LoveTreeViewModel by viewModels()
    /**
     * Is true while the water PAG animation plays, so that a second result does not restart it.
     */
    var isAnimation: Boolean = false
    var treeData: LoveTreeBean? = null
    /**
     * Holds the countdown subscription. It is disposed before each new countdown and in
     * onDestroyView.
     */
    var disposable: Disposable? = null
    /**
     * Holds the last remaining-seconds value the countdown emitted. It is passed to
     * LoveResultFragment.
     */
    var timeCount: Long = 0
    var questionPic: String = ""
    var isMystery: Boolean = false
    /**
     * Queues drops that have not been placed yet. Each water result moves its first entry onto the
     * tree.
     */
    var waterList: ArrayList<Water> = ArrayList()
    /**
     * Lists the slot numbers (1..8) that currently hold a drop. getPosition reads and fills it,
     * and a drop tap removes its own number.
     */
    var list: ArrayList<Int> = ArrayList()
    var nowHisId: Long = 0
    companion object {
        /**
         * Stores "fromId" only when it is non-null. A missing key makes the later
         * getLong("fromId") calls return 0.
         */
        fun newInstance(fromId: Long?=0,loveTreeBean: LoveTreeBean?=null): LoveTreeFragment {
            val fragment = LoveTreeFragment()
            val arguments = Bundle()
            fromId?.let { arguments.putLong("fromId", it) }
            arguments.putSerializable("loveTreeBean", loveTreeBean)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Resets all five step icons to their unselected images, so that setProgress highlights only
     * the current one.
     */
    private fun clearMipmap() {
        iv_step_1.setImageResource(R.mipmap.tree_unselect_1)
        iv_step_2.setImageResource(R.mipmap.tree_unselect_2)
        iv_step_3.setImageResource(R.mipmap.tree_unselect_3)
        iv_step_4.setImageResource(R.mipmap.tree_unselect_4)
        iv_step_5.setImageResource(R.mipmap.tree_unselect_5)

    }

    override fun initViews() {
        initClick()
        // Redraws the whole tree from a fresh bean: notices, rule picture, progress, countdown,
        // avatars and drops.
        mLoveTreeViewModel.loveTreeData.observe(this) { it ->
            it.tips?.let { it1 -> setNoticeData(it1) }
            it.rulePic?.let {
                questionPic = it
            }
            it?.let {
                treeData = it
            }
            treeData?.let { setProgress(it) }
            // iv_get_result is shown only once fruitTime has reached zero.
            if (it.fruitTime == 0L) iv_get_result.show() else iv_get_result.hide()
            isMystery = it.mystery
            if (SessionUtils.isMale()){
                iv_left_cir1.setImageResource(R.mipmap.unan_left_user)
                iv_right_cir1.setImageResource(R.mipmap.unan_right_user)
            }else{
                iv_left_cir1.setImageResource(R.mipmap.unan_right_user)
                iv_right_cir1.setImageResource(R.mipmap.unan_left_user)
            }
            GlideUtil.loadCircular(
                requireActivity(), it.myHeadPic,
                iv_left_user
            )
            GlideUtil.loadCircular(
                requireActivity(), it.otherHeadPic,
                iv_right_user
            )
            if (it.fruitTime == 0L) tv_tree_time.text = "已结果"
            else startTick(it.fruitTime)
            // Empties waterList, list and all eight slots first, so that a reload does not stack
            // new drops on old ones.
            clearTree()
            it.water?.forEach {
                waterList.add(it)
            }
            // At most 8 drops are placed on the tree, the rest wait in waterList
            it.water?.let { water ->
                if (water.size > 7) {
                    // Example: with 11 drops, the first 8 are placed and removed from waterList,
                    // leaving 3 queued for later water results.
                    for (i in 0 until 8) {
                        WaterRandom(water[i])
                        waterList.remove(water[i])
                    }
                } else {
                    water.forEach {
                        WaterRandom(it)
                        waterList.remove(it)
                    }
                }
            }
        }
        // Handles the result of tapping a drop. The returned level and experience are compared
        // with the cached treeData.
        mLoveTreeViewModel.getWaterData.observe(this) { it ->
            if (!isAnimation) startPag()
            val fromId = arguments?.getLong("fromId")
            val from = RedFriendIdForm().apply {
                friendId = fromId
            }
            // A higher level means the tree has changed stage, so the full tree is fetched again.
            // That redraw comes back through the loveTreeData observer.
            if (treeData?.level!! < it.level) {
                mLoveTreeViewModel.queryPriceData(from)
            } else {
                treeData?.level = it.level
                treeData?.needExp = it.needExp
                treeData?.nowExp = it.nowExp
                treeData?.let { it1 -> setProgress(it1) }
            }
            // At level 4 any experience triggers a full reload, so that the top-level certificate
            // state gets refreshed.
            if (it.level == 4 && it.nowExp > 0) {
                mLoveTreeViewModel.queryPriceData(from)
            }

            // Replaces the tapped drop with the oldest queued one in a slot picked by getPosition.
            if (waterList.size > 0){
                WaterRandom(waterList[0])
                waterList.removeAt(0)
            }



        }
        // Both observers are registered before data arrives. A bean passed in arguments is posted
        // straight into loveTreeData, so it renders through the same observer as a fetched one.
        if (arguments?.getSerializable("loveTreeBean") == null) {
            val fromId = arguments?.getLong("fromId")
            val from = RedFriendIdForm().apply {
                friendId = fromId
            }
            mLoveTreeViewModel.queryPriceData(from)
        } else {
            mLoveTreeViewModel.loveTreeData.value =
                arguments?.getSerializable("loveTreeBean") as LoveTreeBean
        }


    }

    /**
     * Clears every drop view and both bookkeeping lists.
     */
    private fun clearTree() {
        waterList.clear()
        list.clear()
        rl_view_1.removeAllViews()
        rl_view_2.removeAllViews()
        rl_view_3.removeAllViews()
        rl_view_4.removeAllViews()
        rl_view_5.removeAllViews()
        rl_view_6.removeAllViews()
        rl_view_7.removeAllViews()
        rl_view_8.removeAllViews()
    }

    /**
     * Draws level-dependent art and the progress bar. trees must hold an entry at index level,
     * because the name of that entry is shown.
     */
    private fun setProgress(treeData: LoveTreeBean) {
        clearMipmap()
        tv_tree_name.text = "缘分水滴可升级为${treeData.trees!![treeData.level].name}"
        // Remaining grams is needExp minus nowExp, clamped so it never shows below "0g".
        if (treeData.needExp - treeData.nowExp>0)
        tv_now_exr.text = "${treeData.needExp - treeData.nowExp}g"
        else
            tv_now_exr.text = "0g"
        iv_left_cir2.show()
        iv_right_cir2.show()
        when (treeData.level) {
            0 -> {
                iv_left_cir2.inVisible()
                iv_right_cir2.inVisible()
                iv_step_1.setImageResource(R.mipmap.tree_select_1)
                cl_tree_bg.setBackgroundResource(R.mipmap.tree_1)
                // Levels 0 and 1 share the first image and fill 0..15. For example, nowExp 30 with
                // needExp 60 gives 15 * 0.5 = 7.
                send_progress.progress = (15 * (treeData.nowExp.toDouble() / treeData.needExp)).toInt()
            }
            1 -> {
                iv_left_cir2.inVisible()
                iv_right_cir2.inVisible()
                iv_step_1.setImageResource(R.mipmap.tree_select_1)
                cl_tree_bg.setBackgroundResource(R.mipmap.tree_1)
                send_progress.progress = (15 * (treeData.nowExp.toDouble() / treeData.needExp)).toInt()
            }
            2 -> {
                iv_step_2.setImageResource(R.mipmap.tree_select_2)
                cl_tree_bg.setBackgroundResource(R.mipmap.tree_2)
                // Level 2 starts at 28. For example, nowExp 50 with needExp 100 gives 28 + 7 = 35.
                send_progress.progress =
                    28 + (15 * (treeData.nowExp.toDouble() / treeData.needExp)).toInt()
            }
            3 -> {
                iv_step_3.setImageResource(R.mipmap.tree_select_3)
                cl_tree_bg.setBackgroundResource(R.mipmap.tree_3)
                send_progress.progress =
                    57 + (15 * (treeData.nowExp.toDouble() / treeData.needExp)).toInt()
            }
            // At level 4 the bar is full, and loveCertDTO decides between the "collect 1g more"
            // state and the final state with the fifth step highlighted.
            4 -> {
                if (treeData.loveCertDTO==null){
                    iv_step_4.setImageResource(R.mipmap.tree_select_4)
                    cl_tree_bg.setBackgroundResource(R.mipmap.tree_4)
                    send_progress.progress = 100
                    tv_shouji.text = "再收集"
                    tv_now_exr.text = "1g"
                    tv_tree_name.text = "缘分水滴可解锁姻缘证书"
                }else{
                    cl_tree_bg.setBackgroundResource(R.mipmap.tree_4)
                    iv_step_5.setImageResource(R.mipmap.tree_select_5)
                    tv_shouji.hide()
                    tv_now_exr.hide()
                    tv_tree_name.text = "已升级为最高等级姻缘神树"
                    send_progress.progress = 100
                }
            }
        }
    }

    private fun initClick() {
        iv_question.onClickNew {
            TreeQuestionFragment.newInstance(questionPic)
                .show(parentFragmentManager, "TreeQuestionFragment")
        }
        iv_tree_setting.onClickNew {
            TreeSettingFragment.newInstance(isMystery)
                .show(parentFragmentManager, "treeSetting")
        }
        iv_back.onClickNew {
            dismiss()
        }

        // Does nothing until tree data has loaded. It hands over the last countdown value with the
        // current bean.
        iv_result.onClickNew {
            val fromId = arguments?.getLong("fromId") ?: ""
            LoveResultFragment.newInstance(
                fromId.toString(),
                timeCount,
                mLoveTreeViewModel.loveTreeData.value ?: return@onClickNew
            )
                .show(parentFragmentManager, "loveResult")
        }
        iv_shop.onClickNew {
            TreeShoppingFragment.newInstance().show(parentFragmentManager, "treeShop")
        }
        iv_zs.onClickNew {
            // Reads the bean from the LiveData rather than treeData. It opens the certificate view
            // only when loveCertDTO exists.
            val treeData = mLoveTreeViewModel.loveTreeData.value ?: return@onClickNew
            if (treeData.loveCertDTO != null) {
                TreeZsFragment.newInstance(treeData).show(parentFragmentManager, "treeZs")
            } else {
                TreeUnZsFragment.newInstance().show(parentFragmentManager, "unTreeZs")
            }

        }

        // Each step icon opens the introduction at its zero-based stage index, but only once
        // treeData is set.
        iv_step_1.onClickNew {
            treeData?.let { TreeIntroduceFragment.newInstance(0, it) }?.show(parentFragmentManager, "treeIntro")
        }
        iv_step_2.onClickNew {
            treeData?.let { TreeIntroduceFragment.newInstance(1, it) }?.show(parentFragmentManager, "treeIntro")
        }
        iv_step_3.onClickNew {
            treeData?.let { TreeIntroduceFragment.newInstance(2, it) }?.show(parentFragmentManager, "treeIntro")
        }
        iv_step_4.onClickNew {
            treeData?.let { TreeIntroduceFragment.newInstance(3, it) }?.show(parentFragmentManager, "treeIntro")
        }
        iv_step_5.onClickNew {
            treeData?.let { TreeIntroduceFragment.newInstance(4, it) }?.show(parentFragmentManager, "treeIntro")
        }


    }

    private fun setNoticeData(it: List<String>) {
        tb_banner.setDatas(it)
    }


    /**
     * Inflates one drop view and puts it in a slot. A positive position forces that slot;
     * otherwise getPosition picks a free one. Adding to a slot first empties it.
     */
    private fun WaterRandom(water: Water, position: Int = 0) {
        val view = layoutInflater.inflate(R.layout.fragment_tree_water, null)
        val tvWeight = view.findViewById<TextView>(R.id.tv_weight)
        val tvType = view.findViewById<TextView>(R.id.tv_type)
        val randomNumber = if (position > 0) {
            position
        } else {
            getPosition()
        }
        tvWeight.text = "${water.count}g"
        tvType.text = "${water.desc}"
        // The slot number is kept in the tag, so that the click handler can free it in list.
        tvWeight.tag = randomNumber
        // A tap hides the drop, frees its slot and requests the water result by hisId. Further
        // updates come through the getWaterData observer.
        tvWeight.onClickNew {
            val tag = it.tag
            list.remove(tag)
            view.hide()
            tvType.hide()
            nowHisId = water.hisId
            mLoveTreeViewModel.getWaterData(water.hisId)
        }
        when (randomNumber) {
            1 -> {
                rl_view_1.removeAllViews()
                rl_view_1.addView(view)
            }
            2 -> {
                rl_view_2.removeAllViews()
                rl_view_2.addView(view)
            }
            3 -> {
                rl_view_3.removeAllViews()
                rl_view_3.addView(view)
            }
            4 -> {
                rl_view_4.removeAllViews()
                rl_view_4.addView(view)
            }
            5 -> {
                rl_view_5.removeAllViews()
                rl_view_5.addView(view)
            }
            6 -> {
                rl_view_6.removeAllViews()
                rl_view_6.addView(view)
            }
            7 -> {
                rl_view_7.removeAllViews()
                rl_view_7.addView(view)
            }
            8 -> {
                rl_view_8.removeAllViews()
                rl_view_8.addView(view)
            }
        }
    }

    /**
     * Draws a random slot from 1 to 8. If that slot is taken, it falls back to the lowest free
     * one. If all eight are in list, the random number is returned and added again.
     */
    private fun getPosition(): Int {
        var randomNumber = Random.nextInt(1, 9)
        if (list.contains(randomNumber)) {
            for (i in 1..8) {
                if (!list.contains(i)) {
                    randomNumber = i
                    break
                }
            }
        }
        list.add(randomNumber)
        return randomNumber
    }

    /**
     * Plays water.pag once from assets. The listener sets isAnimation at start and clears it at
     * the end.
     */
    private fun startPag() {
        val file = PAGFile.Load(requireActivity().assets, "water.pag")
        pag_water.show()
        pag_water.setComposition(file)
        pag_water.repeatCount = 1
        pag_water.addListener(object : PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(imageView: PAGImageView?) {
                isAnimation = true
            }

            override fun onAnimationEnd(imageView: PAGImageView?) {
                isAnimation = false
                // Each call adds a new listener, so the listener removes itself on end or cancel
                // to avoid piling up.
                pag_water.removeListener(this)
            }

            override fun onAnimationCancel(imageView: PAGImageView?) {
                pag_water.removeListener(this)
            }

            override fun onAnimationRepeat(imageView: PAGImageView?) {

            }

            override fun onAnimationUpdate(imageView: PAGImageView?) {

            }

        })
        pag_water.play()
    }

    override fun getHeight(): Int {
        return dp2px(704)
    }


    private fun startTick(totalTime: Long = 0) {
        disposable?.dispose()
        // intervalRange emits 1..totalTime once per second with no delay, and map turns each value
        // into the seconds left. For example, totalTime 3 emits 2, 1, 0 and then completes.
        disposable =
            Observable.intervalRange(1, totalTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).map {     // 使用map操作符将emit的值修改为剩余时间
                    totalTime - it
                }.subscribe({
                    timeCount = it
                    tv_tree_time.text = formatSeconds(it.toInt()) + "后结果"
                }, { }, {
                    tv_tree_time.text = "已结果"
                    iv_get_result.show()
                })
    }

    override fun onDestroyView() {
        // Stops the countdown before the views it writes to are released.
        disposable?.dispose()
        super.onDestroyView()
    }

    /**
     * DateUtils.formatElapsedTime gives "MM:SS", or "H:MM:SS" at an hour or more. For example,
     * 3725 becomes "1:02:05".
     */
    fun formatSeconds(seconds: Int): String {
        return DateUtils.formatElapsedTime(seconds * 1000L / 1000)// 总秒数
    }

    /**
     * Keeps isMystery in step with the bus, so that the settings dialog opens with the current
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPayResult(result: MysteryBus) {
        isMystery = result.mystery
    }

    /**
     * Any ReceiveFruBus event reloads the tree for the same fromId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ReceiveFurResult(result: ReceiveFruBus) {
        val fromId = arguments?.getLong("fromId")
        val form = RedFriendIdForm().apply {
            friendId = fromId
        }
        mLoveTreeViewModel.queryPriceData(form)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
