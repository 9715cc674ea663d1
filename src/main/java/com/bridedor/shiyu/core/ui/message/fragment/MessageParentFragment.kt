/*
 * Hosts the message screen: a two-page ViewPager (chat and calls) tied to a MagicIndicator tab
 * strip, an overflow menu, and a banner that plays queued LoveCertBean items from
 * HuanQueViewModel. The pager adapter and tab adapter both size themselves from mTabTitles, and
 * tab clicks and page swipes drive each other through ViewPagerHelper. The banner runs in two
 * chained phases: startAnimation slides the container in and consumes the head of the queue, then
 * startAnimation_tv scrolls the text out and starts the next item. isVisibleTree gates that
 * chaining, and onPause or hiding cancels both animators, while onResume, unhiding or a
 * LoveCertEvent restarts from the queue head.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.LoveCertBean
import com.bridedor.shiyu.bean.beans.LoveCertEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.CleanMessageOpActivity
import com.bridedor.shiyu.core.ui.message.activity.MessageSettingActivity
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.widgets.CommonPagerIndicator
import com.bridedor.shiyu.widgets.indicator.PagerTitleDotView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@description:消息父fragment
 **/
class MessageParentFragment : BaseLazyFragment() {
    //用来存放Fragment里面的集合
    private val mFragmentList = SparseArray<Fragment>()
    /**
     * Its size sets the tab count, the pager page count and the offscreen page limit, so with two
     * titles only pages 0 and 1 exist.
     */
    private val mTabTitles = arrayListOf<String>("聊天", "通话")

    /**
     * Scoped to the host activity, so this instance is shared with any other fragment of that
     * activity that asks for MessageViewModel.
     */
    private val mMessageViewModel: MessageViewModel by activityViewModels()
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_parent
    }

    /**
     * The pager is set up before the indicator because getTitleView reads the pager's currentItem
     * to style the initial tab, and ViewPagerHelper.bind needs the pager ready.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        //始化数据展示初始化
        initViewModel()
        initViewPager()
        initMagicIndicator()

    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // Each click builds a fresh operation sheet and wires its three callbacks before showing
        // it.
        requireView().findViewById<ImageView>(R.id.iv_more).onClickNew {
            val oprationFragment: MessageOprationLeftFragment = MessageOprationLeftFragment()
            oprationFragment.setCallBack(object : MessageOprationLeftFragment.CallOP {
                // Unread counts are cleared only from the dialog's OK callback; cancelling the
                // dialog does nothing.
                override fun delete() {
                    MyAlertDialog(requireActivity())
                        .showAlertWithOKAndCancel(
                            "是否一键已读全部消息",
                            MyAlertDialog.MyDialogCallback(
                                onOk = {
                                    mMessageViewModel.clearAllUnreadCount()
                                }
                            ),
                            "温馨提示", "确定", "取消"
                        )
                }

                override fun cancel() {

                    // The settings activity starts only if ForceUtils.activityMatch accepts the
                    // intent; otherwise the click has no effect.
                    val intent = Intent(requireActivity(), MessageSettingActivity::class.java)
                    if (ForceUtils.activityMatch(intent)) {
                        startActivity(intent)
                    }

                }

                override fun cleanMessage() {
                    // A null value means the conversation list has not loaded yet and an empty
                    // list means nothing to clean; both cases show a toast and return without
                    // opening the clean screen.
                    val value =
                        HuanViewModelManager.huanQueViewModel.conversationListData.value
                    if (value == null) {
                        ToastUtils.show("会话列表加载中，请稍后")
                        return
                    }
                    if (value.isEmpty()) {
                        ToastUtils.show("暂无可清理的会话")
                        return
                    }

                    val intent = Intent(requireActivity(), CleanMessageOpActivity::class.java)
                    if (ForceUtils.activityMatch(intent)) {
                        startActivity(intent)
                    }
                }

            })
            // Shown through parentFragmentManager under a fixed tag.
            oprationFragment.show(parentFragmentManager, "MessageOprationLeftFragment")
        }
    }

    /**
     * True while this fragment is on screen; cleared in onPause and when hidden, and checked
     * before a new banner item is chained from loginChange or the end of the text phase.
     */
    var isVisibleTree: Boolean = true

    companion object {
        fun newInstance(): MessageParentFragment {
            return MessageParentFragment()
        }
    }


    private fun initViewModel() {
        //通话红点
        mMessageViewModel.callMarkFlag.observe(this) {
        }

        mMessageViewModel.contactsDotFlag.observe(this) {
        }
    }

    /**
     * Stays 0 until the first tab has been laid out, then holds the first title's width minus
     * 10dp, which also keeps the measuring below from running again.
     */
    private var dotMarginLeft = 0

    private lateinit var mCommonNavigator: CommonNavigator
    private fun initMagicIndicator() {
        // A pivot of 0.65 controls where the selected tab is positioned when the tab strip
        // scrolls.
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator.scrollPivotX = 0.65f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：$index")
                // The selected tab is drawn at 1.4 scale in dark text and the others at 0.7 in
                // grey; minScale 0.7 matches the unselected scale used here.
                val titleView = PagerTitleDotView(context)
                val sptv = titleView.sptv
                sptv.paint.isFakeBoldText = true
                titleView.minScale = 0.7f
                sptv.text = mTabTitles[index]
                sptv.textSize = 24f
                sptv.setPadding(DensityHelper.dp2px(5), 0, DensityHelper.dp2px(5), 0)
                sptv.normalColor = Color.parseColor("#999999")
                sptv.selectedColor = Color.parseColor("#000000")
                // Tapping a title moves the pager, and the bound pager then updates the indicator.
                titleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index)
                }

                if (requireView().findViewById<ViewPager>(R.id.view_pager).currentItem == index) {
                    sptv.setTextColor(Color.parseColor("#333333"))
                    titleView.scaleX = 1.4f
                    titleView.scaleY = 1.4f
                } else {
                    sptv.setTextColor(Color.parseColor("#9E9797"))
                    titleView.scaleX = 0.7f
                    titleView.scaleY = 0.7f
                }
                // post defers the measurement until after layout so width is non-zero; for
                // example, a 120px title at 3x density gives 120 - 30 = 90. Setting unreadMsgCount
                // to its own value makes LiveData re-dispatch it, so its observers run again.
                if (index == 0 && dotMarginLeft == 0) {
                    titleView.post {
                        dotMarginLeft = titleView.width - dp2px(10)

                        mMessageViewModel.unreadMsgCount.value =
                            mMessageViewModel.unreadMsgCount.value
                    }
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator is drawn with one tab or none; otherwise a 22x8dp drawable is used
                // in mode 2. activity!! throws if the fragment is not attached.
                if (mTabTitles.size <= 1) {
                    return null
                }
                val indicator = CommonPagerIndicator(context)
                indicator.setMode(2)
                indicator.drawableHeight = dp2pxf(8)
                indicator.drawableWidth = dp2pxf(22)
                indicator.setIndicatorDrawable(
                    ResourcesCompat.getDrawable(
                        activity!!.resources,
                        R.mipmap.main_change2,
                        null
                    )
                )
                return indicator
            }
        }
        // Binding lets pager scroll and selection events move the indicator.
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
            .setNavigator(mCommonNavigator)
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator),
            requireView().findViewById<ViewPager>(R.id.view_pager)
        )
    }

    private fun initViewPager() {

        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mPagerAdapter
        // With the limit equal to the tab count, both pages stay created while the user switches
        // between them.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit =
            mTabTitles.size
        requireView().findViewById<ViewPager>(R.id.view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Selecting the chat page asks the view model for chatRoom, and selecting the
                // calls page reloads call records if that fragment is still attached.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            mMessageViewModel.chatRoom()
                        }
                        1 -> {
                            if (!mCallRecordsFragment.isDetached) {
                                mCallRecordsFragment.loadData()
                            }
                        }
                        2 -> {
                            if (!mCallRecordsFragment.isDetached) {
                                mCallRecordsFragment.loadData()
                            }
                        }
                    }
                }

            })
        requireView().findViewById<ViewPager>(R.id.view_pager).setCurrentItem(0)
    }

    val mContactsFragment: ContactsFragment by lazy {
        ContactsFragment.newInstance(
            "Intimate"
        )
    }

    /**
     * Lazily created so the pager and the callbacks here always refer to one instance.
     */
    val mCallRecordsFragment: CallRecordsFragment by lazy {
        CallRecordsFragment.newInstance()
    }

    /**
     * The same instance is returned for page 0 and is told to start or stop its show function when
     * this fragment is shown or hidden.
     */
    val mMessageFragment: MessageFragment by lazy {
        MessageFragment.newInstance()
    }

    var mpopWindow: PopupWindow? = null

    var animator_ll: ValueAnimator? = null
    /**
     * Returning true registers this fragment on EventBus, which is what delivers LoveCertEvent to
     * loginChange.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }


    private val mPagerAdapter: FragmentPagerAdapter by lazy {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // others stay at most STARTED.
        object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {


            override fun getItem(position: Int): Fragment {
                // mFragmentList caches each page, so getFragment runs at most once per position.
                return mFragmentList.get(position) ?: getFragment(position)
            }

            override fun getCount(): Int {
                return mTabTitles.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mTabTitles[position]
            }

            /**
             * Any position outside 0 to 2 falls back to the message fragment, so getItem never
             * returns null.
             */
            private fun getFragment(position: Int): Fragment {
                val fragment = when (position) {
                    0 -> {
                        mMessageFragment
                    }
                    1 -> {
                        //通话
                        mCallRecordsFragment
                    }
                    2 -> {
                        mCallRecordsFragment
                    }
                    else -> {
                        mMessageFragment
                    }
                }
                mFragmentList.put(position, fragment)
                return fragment
            }

        }
    }


    /**
     * Taken from the shared manager when the fragment is constructed; its list is the banner
     * queue, consumed from the front.
     */
    private val mHuanQueViewModel: HuanQueViewModel = HuanViewModelManager.huanQueViewModel
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On show, the flag is set before starting so the banner can chain onward; only the head
        // item is started here.
        if (!hidden) {
            mMessageFragment.startShowFunction()
            isVisibleTree = true;
            if (mHuanQueViewModel.list.isNotEmpty()) {
                mHuanQueViewModel.list.getOrNull(0)?.let { it1 ->
                    startAnimation(it1)
                }
            }
        } else {
            mMessageFragment.hideShowFunction()
            // The flag is cleared before cancelling, so any end callback that still runs does not
            // chain to the next item.
            isVisibleTree = false;
            requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.hide()

            animator_ll?.pause();
            animator_ll?.cancel();
            animator_tv?.pause();
            animator_tv?.cancel();
            animator_ll?.removeAllListeners()
            animator_tv?.removeAllListeners()
        }
    }

    /**
     * Runs on the main thread; a banner already visible means a run is in progress, so it returns
     * instead of starting a second overlapping run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(event: LoveCertEvent) {
        //正在展示时不重复启动
        if (requireView().findViewById<ConstraintLayout>(R.id.cl_message_al).isVisible) {
            return
        }
        // 开始滑动
        if (mHuanQueViewModel.list.isNotEmpty() && isVisibleTree) {
            mHuanQueViewModel.list.getOrNull(0)?.let { it1 ->
                startAnimation(it1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isVisibleTree = false;
        requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.hide()
        animator_tv?.pause();
        animator_ll?.pause();
        animator_ll?.cancel();
        animator_tv?.cancel();
        animator_tv?.removeAllListeners()
        animator_ll?.removeAllListeners()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment can still be resumed with its host, so returning here keeps the banner
        // stopped until onHiddenChanged shows it.
        if (isHidden) return
        isVisibleTree = true;
        if (mHuanQueViewModel.list.isNotEmpty()) {
            mHuanQueViewModel.list.getOrNull(0)?.let { it1 -> startAnimation(it1) }
        }
    }

    /**
     * 启动弹幕动画
     */
    fun startAnimation(data: LoveCertBean) {
        // Phase one goes from -1400 to 0 over 7000ms, and the container's X is set to the negated
        // value, so it slides from x=1400 to 0; at 3500ms the value is -700 and X is 700.
        animator_ll = ValueAnimator.ofFloat(-1400f, 0f)
        val linearInterpolator = LinearInterpolator()
        // The text is reset to x=0 because the previous item's text phase left it scrolled off to
        // the left.
        requireView().findViewById<TextView>(R.id.tv_msg_1)?.setX(0f)
        animator_ll?.interpolator = linearInterpolator
        animator_ll?.duration = 7000
        animator_ll?.addUpdateListener { animator ->
            requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.apply {
                val value = animator.animatedValue as Float
                setX(-value)
            }
        }
        animator_ll?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.apply { show() }
                // The item leaves the queue when its run starts, so the next getOrNull(0) returns
                // the following item; remove drops only the first equal entry.
                mHuanQueViewModel.list.remove(data)
                requireView().findViewById<TextView>(R.id.tv_msg_1).text = data.headline
                GlideUtil.loadCircular(
                    requireActivity(),
                    data.headPic1,
                    requireView().findViewById(R.id.iv_left_pmd)
                )
                GlideUtil.loadCircular(
                    requireActivity(),
                    data.headPic2,
                    requireView().findViewById(R.id.iv_right_pmd)
                )
            }

            override fun onAnimationEnd(animation: Animator) {
                // When the container finishes sliding in, the text phase begins.
                startAnimation_tv()
            }

            override fun onAnimationCancel(animation: Animator) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.hide()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator_ll?.start()
    }

    var animator_tv: ValueAnimator? = null
    /**
     * 启动弹幕动画
     */
    fun startAnimation_tv() {
        // Phase two goes from 0 to 1200 over 6000ms, and the text's X is set to the negated value,
        // so it scrolls left to -1200; at 3000ms X is -600.
        animator_tv = ValueAnimator.ofFloat(0f, 1200f)
        val linearInterpolator = LinearInterpolator()
        animator_tv?.interpolator = linearInterpolator
        animator_tv?.duration = 6000
        animator_tv?.addUpdateListener { animator ->
            requireView().findViewById<TextView>(R.id.tv_msg_1)?.apply {
                val value = animator.animatedValue as Float
                setX(-value)
            }
        }
        animator_tv?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // After the text leaves, the container hides and the next queued item starts only
                // while the fragment is visible, so the loop ends when the queue is empty or the
                // screen is left.
                requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.apply { hide() }
                // 开始滑动
                if (mHuanQueViewModel.list.isNotEmpty() && isVisibleTree) {
                    mHuanQueViewModel.list.getOrNull(0)?.let { it1 ->
                        startAnimation(it1)
                    }
                }
                //如果还没走完，就下一个
            }

            override fun onAnimationCancel(animation: Animator) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_message_al)?.hide()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator_tv?.start()
    }

    override fun lazyLoadData() {

    }


}
