/*
 * Moves the heart dialog's avatar strip right by one pixel per call, inside the activity's
 * lifecycleScope. The running total is kept in the shared TopDialogManager.offsetX.
 */
package com.bridedor.shiyu.manager

import android.app.Activity
import android.view.View
import com.bridedor.shiyu.adapter.TopVideoFateAdapter
import com.bridedor.shiyu.bean.beans.HeadPicList
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.widgets.viewpager.NoScrollRecyclerView2
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 心动命数滚动器
 * 封装RecyclerView自动右滚动+Adapter数据刷新的完整逻辑
 */
internal class HeartbeatFateScroller(
    private val act: Activity,
    private val rootView: View,
    private val mTopVideoFateAdapter: TopVideoFateAdapter,
    private val list: List<HeadPicList>
) : (Unit) -> Unit {

    /**
     * act must be an RxAppCompatActivity or this cast throws. The launched coroutine is cancelled
     * along with the activity's lifecycle.
     */
    override fun invoke(unit: Unit) {
        (act as RxAppCompatActivity).lifecycleScope.launch {
            rootView.findViewById<NoScrollRecyclerView2>(R.id.rv_top_match).scrollBy(1, 0)
            TopDialogManager.offsetX += 1
            // 滚动满一轮后追加数据，数据过多时重置列表
            if (TopDialogManager.offsetX >= 1008) {
                // Every 1008 scrolled pixels, the offset goes back to 0 and list is appended again
                // so the strip never runs out.
                TopDialogManager.offsetX = 0
                mTopVideoFateAdapter.addData(list)
                // Caps growth. For example, with a 12-item list, each append adds 12, and once the
                // size passes 100 the data is reset to just those 12.
                if (mTopVideoFateAdapter.data.size > 100) {
                    mTopVideoFateAdapter.data.clear()
                    mTopVideoFateAdapter.setList(list)
                }
            }
        }
    }
}
