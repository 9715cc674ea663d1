/*
 * Shows a bottom sheet with two rows of overlapping head images, one for video and one for audio,
 * and opens the matching fate activity when a row is tapped. The two lists come in through
 * arguments set by newInstance and are read in initViews, which shows at most the first four of
 * each. startClock and startClock2 then each run a two-second timer that drops the item at
 * position 3 and inserts the next one from the full list at position 0, so the row rotates. The
 * timers are disposed before each restart and in onDestroy.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.fate.AudioFateActivity
import com.bridedor.shiyu.core.ui.fate.VideoFateActivity
import com.bridedor.shiyu.core.ui.main.Adapter.HeadAdapter
import com.bridedor.shiyu.core.ui.main.eldhome.OverlapDecoration
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_fate.*
import java.util.concurrent.TimeUnit

/**
 * fate对话框
 */
class FateFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Video heads are stored under "data" and audio heads under "audata"; initViews reads them
         * back with the same keys.
         */
        fun newInstance(videoHeads:ArrayList<String>,audioHeads:ArrayList<String>): FateFragment {
            val args = Bundle()
            args.putStringArrayList("data",videoHeads)
            args.putStringArrayList("audata",audioHeads)
            val fragment = FateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var data:ArrayList<String>? = null
    var audata:ArrayList<String>? = null
    /**
     * Pass counters for each carousel; their parity decides which index of the full list is
     * inserted on each tick.
     */
    var dis1 = 0
    var dis2 = 0
    private var disposable: Disposable? = null
    private var disposable2: Disposable? = null
    override fun getLayoutId(): Int = R.layout.dialog_fate
    val headAdapter_Viode by lazy { HeadAdapter() }
    val headAdapter_Audio by lazy { HeadAdapter() }
    /**
     * Hold only the first four heads (indexes 0 to 3) given to each adapter as its starting list.
     */
    var listV: MutableList<String> = ArrayList()
    var listA: MutableList<String> =  ArrayList()
    override fun initViews() {
        data = arguments?.getStringArrayList("data")
        audata = arguments?.getStringArrayList("audata")
        // Both rows use horizontal reversed layouts, so position 0 is drawn at the far end from
        // the items removed at position 3.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL,true)
        rv_video_sp.addItemDecoration(OverlapDecoration(-16))
        rv_video_sp.layoutManager = layoutManager
        rv_video_sp.adapter = headAdapter_Viode
        val layoutManager2 = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL,true)
        rv_audio_sp.addItemDecoration(OverlapDecoration(-16))
        rv_audio_sp.layoutManager = layoutManager2
        rv_audio_sp.adapter = headAdapter_Audio
        iv_cancel.onClickNew {
            dismiss()
        }
        cl_audio.onClickNew {
            dismiss()
            val intent = Intent(requireActivity(),AudioFateActivity::class.java)
            startActivity(intent)
        }
        cl_video.onClickNew {
            dismiss()
            val intent = Intent(requireActivity(),VideoFateActivity::class.java)
            startActivity(intent)
        }
        // A missing video list also stops the audio row from being filled and skips both timers.
        if (data == null) return
        data?.forEachIndexed { index, element ->
            if(index <= 3){
                listV.add(element)
            }
        }
        audata?.forEachIndexed { index, element ->
            if(index <= 3){
                listA.add(element)
            }
        }
        headAdapter_Viode.setList(listV)
        headAdapter_Audio.setList(listA)
        startClock()
        startClock2()
    }



    /**
     * Any running video timer is disposed first, so restarting from inside a tick never leaves two
     * timers on the same adapter.
     */
    fun startClock() {
        stopTick()
        data?.let {
            val size = data?.size!!
            if (size <= 3) return@let
            // Emits 0 to 9998 on the main thread, the first value at once and then one every two
            // seconds.
            disposable = Observable.intervalRange(0L, 9999L, 0L, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe({
                    headAdapter_Viode.removeAt(3)
                    headAdapter_Viode.notifyItemRemoved(3)
                    // Once the tick reaches size - 3 the pass ends and the timer restarts from 0;
                    // that tick inserts nothing.
                    if(it >= size - 3) {
                        //自循环、无限轮播
                        dis1++
                        startClock()
                    }else{
                        // While it < size - 3, it + 3 stays inside the list. With six heads, an
                        // even pass inserts data[3], data[4] and data[5], then restarts on tick 3;
                        // an odd pass inserts data[0], data[1] and data[2].
                        if(dis1.rem(2) == 0){
                            headAdapter_Viode.addData(0,data!![(it+3).toInt()])
                        }else{
                            headAdapter_Viode.addData(0,data!![it.toInt()])
                        }

                    }
                },{

                },{
                    // After all 9999 ticks have been emitted, the carousel starts over.
                    startClock()
                })
        }

    }

    /**
     * Same rotation as startClock, applied to the audio list, adapter, counter and disposable.
     */
    fun startClock2() {
        stopTick2()
        audata?.let {
            val size = audata?.size!!
            if (size <= 3) return@let
            disposable2 = Observable.intervalRange(0L, 9999L, 0L, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .subscribe({
                    headAdapter_Audio.removeAt(3)
                    headAdapter_Audio.notifyItemRemoved(3)
                    if(it >= size - 3) {
                        //自循环、无限轮播
                        dis2++
                        startClock2()
                    }else{
                        if(dis2.rem(2) == 0){
                            headAdapter_Audio.addData(0,audata!![(it+3).toInt()])
                        }else{
                            headAdapter_Audio.addData(0,audata!![it.toInt()])
                        }

                    }
                },{

                },{
                    startClock2()
                })
        }

    }



    /**
     * Disposes the video timer only when one exists and is still active.
     */
    private fun stopTick() {
        if(disposable != null){
            if(!disposable!!.isDisposed){
                disposable!!.dispose()
            }
        }
    }

    private fun stopTick2() {
        if(disposable2 != null){
            if(!disposable2!!.isDisposed){
                disposable2!!.dispose()
            }
        }
    }

    /**
     * Stops both timers so no tick changes an adapter after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTick()
        stopTick2()
    }


    /**
     * The sheet height is 327 dp converted to pixels.
     */
    override fun getHeight(): Int = 327.dp2px()
}
