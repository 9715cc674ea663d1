/*
 * Shows a vertical, swipeable feed of video posts and sets up a cached AliPlayer instance when its
 * views are built. lazyLoadData, swipe-to-refresh and the reload button ask the view model for
 * "Video" posts, and the dataList observer passes each successful page to renderVideoData.
 * renderVideoData appends every post to dataVideo but creates at most three VideoFragment pages in
 * childFragments. The page-change callback then adds one page at a time as the user reaches the
 * last created page, and asks for more data near the end of dataVideo. The fragmentAdapter reads
 * childFragments directly, so any change to that list must be followed by notifyDataSetChanged or
 * a new adapter.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.HomeDynamicListInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.refreshlayout.VpSwipeRefreshLayout
import java.io.File

class VideoTabFragment : BaseVMFragment<VideoTabViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_video_tab

    /**
     * Counts onPageScrolled calls so the "few videos" toast is skipped on the first call only.
     */
    var toastCount = 0
    var mAliPlayer: AliPlayer? = null


    var listData: HomeDynamicListInfo? = null
    /**
     * Counts consecutive empty pages received while pages already exist; renderVideoData stops
     * re-requesting once it reaches 2.
     */
    var emptyRetryCount: Int = 0
    /**
     * Built pages only, one per post up to the current position plus one, so it is usually shorter
     * than dataVideo.
     */
    val childFragments = ArrayList<Fragment>()

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initPlayer()
        requireView().findViewById<ImageView>(R.id.iv_publish).onClickNew {
            ARouter.getInstance().build("/core/activity/PublishVideoActivity2").navigation()
        }
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(0))
        requireView().findViewById<ViewPager2>(R.id.vp2).setPageTransformer(compositePageTransformer)

        requireView().findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            if (NetUtils.isNetworkConnected()) {
                // Makes the next successful result replace the feed instead of appending to it
                // (see renderVideoData).
                isRefresh = true
                mViewModel.requestPostList(QueryType.REFRESH, "Video")
            } else {
                ToastUtils.show("请检查网络状态后刷新")
                requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).show()
                // Stops the spinner here because no request is made, so the dataList observer
                // never clears it.
                requireView().findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false
            }
        }

        requireView().findViewById<ViewPager2>(R.id.vp2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 10 posts loaded, reaching position 8 triggers the next request; when no
                // more data is available and pages already exist, an INIT request is sent instead
                // of LOAD_MORE.
                if (position == dataVideo.size - 2) {//滑动到只剩下最后一个视频
                    if (childFragments.size != 0 && !mViewModel.hasMore){
                        mViewModel.requestPostList(QueryType.INIT, "Video")
                    }else{
                        mViewModel.requestPostList(QueryType.LOAD_MORE, "Video")
                    }
                }
                if (!NetUtils.isNetworkConnected()) {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).show()
                    childFragments.forEach {
                        (it as VideoFragment).pause()
                    }
                    ToastUtils.show("请检查网络状态")
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).hide()
                    // Adds a page only when the user is on the last built page and a post exists
                    // for the next one. For example, with 3 pages and 10 posts, selecting position
                    // 2 adds dataVideo[3], so the count becomes 4.
                    if (position + 1 == childFragments.size && position + 1 < dataVideo.size) {
                        childFragments.add(VideoFragment.newInstance(dataVideo[position + 1]))
                        fragmentAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Shows the toast on every scroll callback after the first while the feed holds
                // exactly one post and one page.
                if (childFragments.size == 1 && dataVideo.size == 1 && toastCount != 0) {
                    ToastUtils.show("当前视频数量少，没有更多视频哦")
                }
                toastCount += 1
            }
        })
    }

    private fun initPlayer() {
        mAliPlayer = AliPlayerFactory.createAliPlayer(requireContext())

        mAliPlayer?.setOnCompletionListener {
            Log.e("mAliPlayermAliPlayer", "播放完成事件")
        }

        mAliPlayer?.setOnErrorListener {
            Log.e("mAliPlayermAliPlayer", "播放出错$it")
        }

        mAliPlayer?.setOnPreparedListener {
            Log.e("mAliPlayermAliPlayer", "准备成功事件")
        }

        //设置VideoSizeChange监听
        mAliPlayer?.setOnVideoSizeChangedListener { width, height -> }
        //设置信息监听
        mAliPlayer?.setOnInfoListener { }

        mAliPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingEnd() {
                Log.e("mAliPlayermAliPlayer", "onLoadingEnd")
            }

            override fun onLoadingBegin() {
                Log.e("mAliPlayermAliPlayer", "onLoadingBegin")
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
                Log.e("mAliPlayermAliPlayer", "onLoadingProgress")
            }
        })
        //播放器事件监听
        mAliPlayer?.setOnStateChangedListener { }

        mAliPlayer?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        // If no config is returned, the method ends here and the cache settings below are skipped
        // too.
        val config = mAliPlayer?.getConfig() ?: return
        config.mNetworkTimeout = 2000
        // Network and buffering settings are applied as one block through setConfig; changing the
        // fields alone does nothing until that call.
        config.mNetworkRetryCount = 100
        config.mMaxDelayTime = 3000
        config.mStartBufferDuration = 100
        //更新配置
        mAliPlayer?.setConfig(config)
        var cacheConfig: CacheConfig? = CacheConfig()
        //开启缓存功能
        cacheConfig?.mEnable = true
        // 能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig?.mMaxDurationS = 100
        val dir = File(FileUtils.getCachePath(CommonInit.getInstance().context), "aliPlayer");
        if (!dir.exists()) {
            dir.mkdir()
        }
        cacheConfig?.mDir = dir.path

        cacheConfig?.mMaxSizeMB = 500
        //设置缓存配置给到播放器
        mAliPlayer?.setCacheConfig(cacheConfig)
    }

    /**
     * Created lazily and reused, so every assignment to vp2.adapter installs the same instance,
     * which always mirrors childFragments.
     */
    private val fragmentAdapter by lazy {
        object : FragmentStateAdapter(this@VideoTabFragment) {
            override fun getItemCount(): Int {
                return childFragments.size
            }

            override fun createFragment(position: Int):Fragment {
               if(position< childFragments.size){
                  return childFragments[position]
               }else{
                   // Fallback page with no post, for a position beyond the current list.
                   return VideoFragment.newInstance(null)
               }
            }
        }
    }

    /**
     * Set only by swipe-to-refresh; cleared on a null result or once renderVideoData has consumed
     * it.
     */
    var isRefresh = false

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

        requireView().findViewById<TextView>(R.id.tv_error_reload).onClickNew {
            if (NetUtils.isNetworkConnected()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).hide()
                // Emptying both lists without setting isRefresh makes the next successful result
                // go through the first-load path in renderVideoData, which attaches the adapter
                // again.
                dataVideo.clear()
                childFragments.clear()
                mViewModel.requestPostList(QueryType.REFRESH, "Video")
            } else {
                ToastUtils.show("请检查网络连接后刷新")
            }
        }

        mViewModel.dataList.observe(this) { it1 ->
            if (it1 == null) {
                isRefresh = false
                ToastUtils.show("加载失败")
                return@observe
            }
            if (it1.state == NetStateType.SUCCESS) {
                renderVideoData(it1.requireT())
            } else if (it1.state == NetStateType.ERROR) {
                ToastUtils.show2("网络异常")
            }
            requireView().findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false

            // requireT is reached only when the state is SUCCESS, because the left operand
            // short-circuits. The empty-state panel replaces the pager only when no page has been
            // built yet, so a failed load-more keeps the current feed visible.
            if ((it1.state != NetStateType.SUCCESS || it1.requireT().postList.size == 0) && childFragments.size==0){
                requireView().findViewById<ConstraintLayout>(R.id.cl_error).show()
                requireView().findViewById<ViewPager2>(R.id.vp2).hide()
            }else{
                requireView().findViewById<ViewPager2>(R.id.vp2).show()
                requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).hide()
                requireView().findViewById<ConstraintLayout>(R.id.cl_error).hide()
            }
        }
    }

    override fun showLoadState(state: NetState) {

    }

    /**
     * Every post received, in arrival order. Pages are built from this list by index, so it must
     * never be reordered.
     */
    var dataVideo: MutableList<DynamicItemBean> = mutableListOf()

    private fun renderVideoData(listData: HomeDynamicListInfo) {
        // Example: the feed already has pages and an empty page arrives, so emptyRetryCount goes
        // to 1 and INIT is requested again. A second empty page in a row makes it 2, and the
        // method returns with no new request. Any non-empty page resets the count to 0.
        if (listData.postList.size == 0 && childFragments.size!=0) {
            emptyRetryCount++
            if (emptyRetryCount >= 2) return
            mViewModel.requestPostList(QueryType.INIT, "Video")
            return
        }else{
            emptyRetryCount =0
        }

        // On refresh, old posts and pages are dropped before the new page is added, so positions
        // restart at 0.
        if (isRefresh) {
            this.listData = null
            dataVideo.clear()
            childFragments.clear()
            isRefresh = !isRefresh
        }
        this.listData = listData
        this.dataVideo.addAll(listData.postList!!)
        // Runs only on the first load or after a clear. It builds up to three pages (one or two if
        // fewer posts arrived) and then attaches the adapter. Later pages only extend dataVideo
        // and rely on the page callback for new pages.
        if (childFragments.size == 0) {
            if (listData.postList!!.size >= 3) {
                childFragments.add(VideoFragment.newInstance(listData.postList!![0]))
                childFragments.add(VideoFragment.newInstance(listData.postList!![1]))
                childFragments.add(VideoFragment.newInstance(listData.postList!![2]))
            } else {
                listData.postList?.forEach {
                    childFragments.add(VideoFragment.newInstance(it))
                }
            }
            requireView().findViewById<ViewPager2>(R.id.vp2).adapter = fragmentAdapter
            // Keeps one page on each side of the current page alive in the pager.
            requireView().findViewById<ViewPager2>(R.id.vp2).offscreenPageLimit = 1
            requireView().findViewById<ViewPager2>(R.id.vp2).orientation = ViewPager2.ORIENTATION_VERTICAL
        }

    }

    override fun onParentHiddenChanged(hidden: Boolean) {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before super so the native player is freed while the view is torn down; nulling
        // it stops later calls from reaching a released instance.
        mAliPlayer?.release()
        mAliPlayer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (view != null) {
            view?.isFocusableInTouchMode = true
        }
        view?.requestFocus()
        // Returns true only for the back key's ACTION_UP, marking that event as consumed by this
        // view's key listener; all other keys and the ACTION_DOWN pass through.
        view?.setOnKeyListener { v, keyCode, event ->
            event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun lazyLoadData() {
        if (NetUtils.isNetworkConnected()) {
            // First load when the fragment becomes visible; on no network, only the network-error
            // panel is shown and no request is made.
            mViewModel.requestPostList(QueryType.INIT, "Video")
        } else {
            ToastUtils.show("请检查网络状态后刷新")
            requireView().findViewById<ConstraintLayout>(R.id.cl_net_error).show()
        }
    }

    companion object {
        fun newInstance(): VideoTabFragment {
            val fragment = VideoTabFragment()
            // The bundle is empty, so the fragment reads no arguments.
            fragment.arguments = Bundle().apply { }
            return fragment
        }
    }

}
