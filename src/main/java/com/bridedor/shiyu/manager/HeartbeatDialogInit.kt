/*
 * Fills the top video-match discount dialog when it is shown: a horizontal list of head pictures,
 * the award image, count and name, and two click targets. The dialog calls invoke with itself and
 * its root view. The list gets its own copy of headPicList. When that copy holds more than three
 * entries, an Observable ticking every 10 ms drives HeartbeatFateScroller against the same adapter
 * and copy. The subscription is kept in TopDialogManager.mDisposable, and any earlier one is
 * disposed before it is replaced.
 */
package com.bridedor.shiyu.manager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.adapter.TopVideoFateAdapter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.HeadPicList
import com.bridedor.shiyu.bean.beans.VideoMatchDiscountTicketBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.widgets.viewpager.NoScrollRecyclerView2
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

internal class HeartbeatDialogInit(
    private val act: Activity, private val data: VideoMatchDiscountTicketBean
) : Function2<BaseDialogFragment, View, Unit> {

    override fun invoke(dialog: BaseDialogFragment, rootView: View) {
        val topVideoFateAdapter = TopVideoFateAdapter()
        val manager = LinearLayoutManager(act).apply { orientation = LinearLayoutManager.HORIZONTAL }
        rootView.findViewById<NoScrollRecyclerView2>(R.id.rv_top_match).layoutManager = manager
        rootView.findViewById<NoScrollRecyclerView2>(R.id.rv_top_match).adapter = topVideoFateAdapter
        // The adapter and the scroller below both receive this copy rather than data.headPicList
        // itself.
        val copyData = arrayListOf<HeadPicList>().apply { addAll(data.headPicList) }
        topVideoFateAdapter.setList(copyData)
        // Posted so the 1-pixel scroll runs after the RecyclerView has been laid out.
        rootView.findViewById<NoScrollRecyclerView2>(R.id.rv_top_match).post {
            rootView.findViewById<NoScrollRecyclerView2>(R.id.rv_top_match).scrollBy(1, 0)
        }
        act?.let {
            GlideUtil.load(it, data.awardPic, rootView.findViewById<ImageView>(R.id.iv_top_quan))
        }
        rootView.findViewById<TextView>(R.id.iv_discount_num).text = "X${data.awardCount}"
        rootView.findViewById<TextView>(R.id.iv_top_discount_quan).text = data.awardName.toString()
        rootView.findViewById<ImageView>(R.id.iv_to_sp).run {
            onClickNew(HeartbeatVideoFateClick(dialog, act))
        }
        rootView.onClickNew(HeartbeatDismissClick(dialog))
        // Auto-scrolling starts only with four or more pictures, so with three or fewer the list
        // stays still.
        if (copyData.size > 3) {
            // Disposing first keeps a single timer alive when the dialog is shown again.
            TopDialogManager.mDisposable?.dispose()
            TopDialogManager.mDisposable =
                Observable.interval(0, 10, TimeUnit.MILLISECONDS).map(HeartbeatTimerTick)
                    .subscribe(HeartbeatFateScroller(act, rootView, topVideoFateAdapter, copyData),
                        HeartbeatErrorIgnore)
        }
    }

}
