/*
 * Runs a video-matching screen. Match data loaded from HomeEldViewModel fills in the header, an
 * optional discount badge with a countdown, and a list of match types whose selection is kept in
 * MMKV under "videoType". While idle, the shared defaultanimator pops head views up one at a time.
 * While matching, a 50 ms RxJava tick staggers six head views and a 4 s interval slides matched
 * names across four text rows. The startFate, endFate, timeout and accepted-call paths each update
 * the isMatch flag and the heads animation (startClock to start, stopTick to stop), and isStart
 * decides whether the idle animator may keep running.
 */
package com.bridedor.shiyu.core.ui.fate

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.beans.UserIdsBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.VideofateTypeAdapter
import com.bridedor.shiyu.core.ui.dialog.VideoFateDiscountDialog
import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldViewModel
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.VideoMatchViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.act_video_fate.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.margin
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import com.bridedor.shiyu.utils.permission.PermissionUtils as AppPermissionUtils

@Route(path = "/core/activity/VideoFateActivity")
class VideoFateActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_video_fate
    }

    private val viewModel by viewModels<HomeEldViewModel>()
    private val mviewModels by viewModels<VideoMatchViewModel>()

    /**
     * True from a startFate emission until endFate, timeout, an accepted call or onPause clears
     * it; onPause and onDestroy use it to decide whether endFate("Video") must be sent.
     */
    var isMatch = false
    /**
     * Match type passed to startFate; it stays "" until fateData arrives with a non-empty type
     * list or an item is clicked.
     */
    var choseType = ""
    var discountDeatail = ""
    /**
     * Set false just before a permission prompt, so the onResume that follows the system dialog
     * skips one reload of fate data and sets it back to true.
     */
    var isDataLoad = true

    private val mVideofateTypeAdapter: VideofateTypeAdapter by lazy {
        VideofateTypeAdapter()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        header_page.getTextTitle().text = "视频速配"
        header_page.getTextTitle().setTextColor(Color.parseColor("#FFFFFF"))
        header_page.getImageViewBack().setImageResource(R.mipmap.icon_back_white)
        header_page.getImageViewBack().onClickNew {
            finish()
        }
        iv_fate_audio_animation.setImageResource(R.drawable.anim_fate)
        rv_video_fate_type.layoutManager =
            LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        rv_video_fate_type.adapter = mVideofateTypeAdapter
        // Storing the clicked type under "videoType" lets later fateData loads restore this choice
        // instead of falling back to the first list entry.
        mVideofateTypeAdapter.setOnItemClickListener { _, _, position ->
            MMKV.defaultMMKV()
                .encode("videoType", mVideofateTypeAdapter.getItem(position).matchType)
            choseType = mVideofateTypeAdapter.getItem(position).matchType
            mVideofateTypeAdapter.selectType = mVideofateTypeAdapter.getItem(position).matchType
            mVideofateTypeAdapter.notifyDataSetChanged()
        }
        // Each emission restarts the idle head animation and stops the name marquee before
        // refreshing the discount badge and the type list.
        viewModel.fateData.observe(this) {
            iv_video_title.show()
            GlideUtil.loadCircular(this@VideoFateActivity, it.headPic, headImage)
            GlideUtil.loadNormal(this@VideoFateActivity, it.titlePic, iv_video_title)
            // Reinstalls the listeners on the shared defaultanimator and restarts it, so repeated
            // fateData emissions do not stack listeners.
            DefaultstartAnimationScale()
            disposableTime?.dispose()
            tv_sc_1.hide()
            tv_sc_2.hide()
            tv_sc_3.hide()
            tv_sc_4.hide()
            // A positive count shows the badge and counts down discountExpire seconds; with a
            // count of 0 the badge, number and timer text are hidden.
            if (it.discountCount > 0L) {
                iv_discount_quan.show()
                iv_discount_num.show()
                tv_video_time.show()
                discountDeatail = it.discountExplain
                GlideUtil.loadCircular(this, it.discountPic, iv_discount_quan)
                iv_discount_num.text = "X${it.discountCount}"
                startTimer(it.discountExpire)
            } else {
                iv_discount_quan.hide()
                iv_discount_num.hide()
                tv_video_time.hide()
            }
            if (it.matchTypeList.isEmpty()) {
                rl_list.hide()
            } else {
                rl_list.show()
                // With no stored type (missing or empty), the first list entry becomes the
                // selection and is stored; otherwise the stored string is used as is.
                if (MMKV.defaultMMKV().decodeString("videoType", "").isNullOrEmpty()) {
                    MMKV.defaultMMKV()
                        .encode("videoType", it.matchTypeList[0].matchType)
                    choseType = it.matchTypeList[0].matchType
                    mVideofateTypeAdapter.selectType = it.matchTypeList[0].matchType
                    mVideofateTypeAdapter.setList(it.matchTypeList)
                } else {
                    mVideofateTypeAdapter.selectType = MMKV.defaultMMKV().decodeString("videoType", "")!!
                    choseType = MMKV.defaultMMKV().decodeString("videoType", "")!!
                    mVideofateTypeAdapter.setList(it.matchTypeList)
                }
            }
        }

        // Entering the matching state: the type list is made invisible while keeping its space,
        // and the head tick and name marquee start.
        viewModel.startFate.observe(this) {
            iv_fate.isSelected = true
            rl_list.inVisible()
            isMatch = true
            startClock()
            startHeartbeat()

        }
        // Back to idle; stopTick restarts the idle animator after one second because iv_fate is no
        // longer selected.
        viewModel.endFate.observe(this) {
            iv_video_title.show()
            disposableTime?.dispose()
            rl_list.show()
            iv_fate.isSelected = false
            isMatch = false
            stopTick()
        }

        mviewModels.matchInfo.observe(this) {
        }
        /**
         * 匹配超时
         */
        MessageProcessor.registerEventProcessor(this,
            object : MessageProcessor.VideoMatchTimeOutProcessor {
                // Same local reset as the endFate observer, plus a toast; endFate is not called
                // from here.
                override fun process(data: UserIdsBean) {
                    ToastUtils.show("视频匹配超时")
                    iv_video_title.show()
                    disposableTime?.dispose()
                    isMatch = false
                    rl_list.show()
                    iv_fate.isSelected = false
                    stopTick()
                }
            })
        MessageProcessor.registerEventProcessor(this,
            object : MessageProcessor.NetCallAcceptProcessor {
                // For a call that came from matching, the current countDown is stored under
                // "isfromVideofate"; onDestroy writes 0 to the same key.
                override fun process(data: NetCallAcceptBean) {
                    if (data.callFrom == "Match") {
                        viewModel.fateData.value?.let {
                            MMKV.defaultMMKV().encode("isfromVideofate", it.countDown)
                        }
                    }
                    isMatch = false
                    lifecycleScope.launch {
                        iv_fate.isSelected = false
                        rl_list.show()
                        stopTick()
                    }
                    if (SessionUtils.isMale()) {
                        GlobalScope.launch {
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.hideNavigationBar(this)
        // Fate data is reloaded on every resume except the one right after a permission prompt.
        if (isDataLoad) {
            viewModel.getFateMessage()
        } else {
            isDataLoad = true
        }
    }

    private var disposable2: Disposable? = null
    /**
     * intervalRange emits 0 to timer-1 once per second, and the map turns these into timer down to
     * 1. For example, 90 shows 90 first and 1 last, and then the completion handler hides the
     * badge. A timer of 0 completes at once and hides it.
     */
    fun startTimer(timer: Long = 0) {
        disposable2?.dispose()
        disposable2 = Observable.intervalRange(0, timer, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                timer - it
            }
            .subscribe({
                tv_video_time.text = TimeUtils.countDownTimeFormat(it)
            }, {
                it.printStackTrace()
            }, {
                iv_discount_quan.hide()
                iv_discount_num.hide()
                tv_video_time.hide()
            })
    }

    /**
     * Leaving the screen while matching resets the UI and ends the match through endFate("Video"),
     * so onDestroy finds isMatch false.
     */
    override fun onPause() {
        super.onPause()
        if (isMatch) {
            iv_video_title.show()
            disposableTime?.dispose()
            rl_list.show()
            iv_fate.isSelected = false
            isMatch = false
            stopTick()
            viewModel.endFate("Video")
        }
    }

    /**
     * Clears the "isfromVideofate" flag, disposes the marquee, discount and head-tick streams, and
     * pauses the idle animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        MMKV.defaultMMKV().encode("isfromVideofate", 0)
        disposableTime?.dispose()
        disposable2?.dispose()
        disposable?.dispose()
        defaultanimator.pause()
        if (isMatch) {
            viewModel.endFate("Video")
        }
    }

    override fun initEvents(rootView: View) {
        iv_discount_quan.onClickNew {
            VideoFateDiscountDialog.newInstance(discountDeatail)
                .show(supportFragmentManager, "VideoFateDiscountDialog")
        }
        // Each tap checks camera and microphone permission and then toggles: it ends an active
        // match or starts one with choseType.
        iv_fate.onClickNew {
            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            if (!PermissionUtils.isGranted(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
                )
            ) {
                // Only when a prompt will appear: the prompt pauses and resumes the activity, and
                // this flag keeps that resume from reloading data.
                isDataLoad = false
            }
            // Nothing is toggled unless both permissions are granted.
            AppPermissionUtils.requestPermissions(this, permissions) { granted ->
                if (granted.granted) {
                    if (isMatch) {
                        viewModel.endFate("Video")
                    } else {
                        viewModel.startFate("Video", choseType)
                    }
                }
            }
        }
    }

    private var disposable: Disposable? = null
    /**
     * 125 ticks of 50 ms give one 6.25 s head cycle.
     */
    var count: Long = 125
    /**
     * stopTick disposes any previous tick, and setting isStart false then cancelling keeps the
     * idle animator silent. Because startFate selects iv_fate before this call, stopTick does not
     * schedule the idle restart. The values run 125 down to 1, so 125 fires at 0 ms, 115 at 500,
     * 100 at 1250, 83 at 2100, 65 at 3000, 50 at 3750 and 45 at 4000 ms.
     */
    fun startClock() {
        stopTick()
        isStart = false
        defaultanimator.cancel()
        hideImage()
        disposable = Observable.intervalRange(0, count, 0, 50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                count - it
            }
            .subscribe({
                when (it) {
                    125L -> {
                        iv_fate_audio_animation.show()
                        (iv_fate_audio_animation.drawable as? AnimationDrawable)?.start()
                        loadImageStart()
                    }
                    115L -> {
                        startAnimationScale(ll_head_2)
                    }
                    100L -> {
                        startAnimationScale(ll_head_3)
                    }
                    83L -> {
                        startAnimationScale(ll_head_4)
                    }
                    65L -> {
                        startAnimationScale(ll_head_5)
                    }
                    50L -> {
                        startAnimationScale(ll_head_6)
                    }
                    45L -> {
                        startAnimationScale(ll_head_1)
                    }
                }
            }, {
                it.printStackTrace()
            }, {
                (iv_fate_audio_animation.drawable as? AnimationDrawable)?.stop()
                hideImage()
                // The cycle restarts itself on completion. Disposing in stopTick does not call
                // onComplete, so disposal ends the loop.
                startClock()
            })
    }

    /**
     * The layout params must be ConstraintLayout.LayoutParams, or the cast throws. Anko's margin
     * sets one random value from 10 to 39 dp on all sides.
     */
    fun setLayoutMagin(view: View) {
        var layoutParam = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.margin = dp2px(Random.nextInt(10, 40))
        view.layoutParams = layoutParam
    }

    var imgList: MutableList<String> = ArrayList()

    fun loadImageStart() {
        // The cast does not copy, so shuffle reorders the list held by fateData in place.
        val list = viewModel.fateData.value?.videoHeads as MutableList<String>?
        if (list != null) {
            setLayoutMagin(ll_head_1)
            setLayoutMagin(ll_head_2)
            setLayoutMagin(ll_head_3)
            setLayoutMagin(ll_head_4)
            setLayoutMagin(ll_head_5)
            setLayoutMagin(ll_head_6)
            list.shuffle()
            // Each call gives a view the first URL not yet in imgList. For example, with 8 URLs
            // and 6 from the last round in imgList, only headImage_1 and headImage_2 get new
            // images, and headImage_3 to headImage_6 keep their previous ones.
            imageLoadUtils(list, headImage_1)
            imageLoadUtils(list, headImage_2)
            imageLoadUtils(list, headImage_3)
            imageLoadUtils(list, headImage_4)
            imageLoadUtils(list, headImage_5)
            imageLoadUtils(list, headImage_6)
            // imgList held the previous round's six URLs while the heads above were chosen, so
            // those were skipped. It now holds the first six of the shuffled list (or all of it when
            // there are fewer) for the next round.
            imgList.clear()
            for (i in 0 until minOf(6, list.size)) {
                imgList.add(list[i])
            }
        }
    }

    /**
     * Scans the list in order, loads the first unused URL and returns at once. If every URL is
     * already in imgList, the view is left unchanged.
     */
    fun imageLoadUtils(list: MutableList<String>, view: ImageView) {
        list.forEach {
            if (!imgList.contains(it)) {
                imgList.add(it)
                GlideUtil.loadCircular(this, it, view)
                return
            }
        }
    }

    fun hideImage() {
        iv_same_city_1.hide()
        iv_same_city_2.hide()
        iv_same_city_3.hide()
        iv_same_city_4.hide()
        iv_same_city_5.hide()
        iv_same_city_6.hide()
        ll_head_2.hide()
        ll_head_3.hide()
        ll_head_4.hide()
        ll_head_5.hide()
        ll_head_6.hide()
        ll_head_1.hide()
    }

    /**
     * Stops the frame animation, hides all heads and disposes the head tick. The idle animator is
     * restarted only when iv_fate is not selected, after a one-second delay, and not if a match
     * began during that delay. FORCOUNT is reset before the delay.
     */
    fun stopTick() {
        iv_fate_audio_animation.hide()
        (iv_fate_audio_animation.drawable as? AnimationDrawable)?.stop()
        hideImage()
        disposable?.run {
            if (!disposable!!.isDisposed) disposable!!.dispose()
        }
        if (!iv_fate.isSelected)
            lifecycleScope.launch {
                FORCOUNT = 0
                delay(1000)
                if (isMatch) return@launch
                isStart = true
                listScale.clear()
                defaultanimator.start()
            }
    }

    /**
     * The keyframes 0, 1, 1, 1 make the scale reach 1 a third of the way through each 1500 ms run
     * and hold there for the rest.
     */
    val defaultanimator = ValueAnimator.ofFloat(0f, 1f, 1f, 1f)
    /**
     * Head index from 1 to 6 (the upper bound 7 is excluded) that setScale grows during the
     * current idle run.
     */
    var randomCount = Random.nextInt(1, 7)
    /**
     * Heads already shown in the current idle round of six runs.
     */
    var listScale: MutableList<Int> = ArrayList()
    /**
     * Gates both the update and end listeners of defaultanimator; while false, an ending run
     * neither scales views nor restarts itself.
     */
    var isStart = true
    fun DefaultstartAnimationScale() {
        listScale.clear()
        isStart = true
        loadImageStart()
        defaultanimator.interpolator = AccelerateInterpolator()
        defaultanimator.duration = 1500
        // The animator instance is shared, so old listeners are removed before new ones are added.
        defaultanimator.removeAllUpdateListeners()
        defaultanimator.removeAllListeners()
        defaultanimator.addUpdateListener {
            if (isStart) {
                val curValue = it.animatedValue as Float
                when (randomCount) {
                    1 -> setScale(ll_head_1,iv_same_city_1, curValue)
                    2 -> setScale(ll_head_2,iv_same_city_2, curValue)
                    3 -> setScale(ll_head_3,iv_same_city_3, curValue)
                    4 -> setScale(ll_head_4,iv_same_city_4, curValue)
                    5 -> setScale(ll_head_5,iv_same_city_5, curValue)
                    6 -> setScale(ll_head_6,iv_same_city_6, curValue)
                }
            }
        }

        // Up to ten random draws look for a head not yet used this round. If all ten hit used
        // heads, randomCount keeps its last draw and that head is shown again without being
        // recorded.
        defaultanimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                FORCOUNT += 1
                for (i in 1..10) {
                    if (!listScale.contains(randomCount)) {
                        listScale.add(randomCount)
                        break
                    } else {
                        randomCount = Random.nextInt(1, 7)
                    }
                }
            }

            override fun onAnimationEnd(p0: Animator) {
                if (isStart) {
                    // After six starts the round resets: heads are hidden, new images are loaded
                    // and the head carrying the same-city badge is drawn again.
                    if (FORCOUNT == 6) {
                        listScale.clear()
                        FORCOUNT = 0
                        hideImage()
                        loadImageStart()
                        sameCity = Random.nextInt(1, 7)
                        randomCount = Random.nextInt(1, 7)
                        defaultanimator.start()
                    } else {
                        randomCount = Random.nextInt(1, 7)
                        defaultanimator.start()
                    }
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        defaultanimator.start()
    }

    /**
     * Head index from 1 to 6 whose iv_same_city badge grows together with it during the current
     * idle round.
     */
    var sameCity = Random.nextInt(1, 7)
    /**
     * Number of idle runs started in the current round; at 6 the end listener begins a new round.
     */
    var FORCOUNT = 0
    /**
     * Grows the head container to curValue, and its badge too when the chosen head equals
     * sameCity.
     */
    fun setScale(view: View, viewbg: View, curValue: Float) {
        view.show()
        view.scaleX = curValue
        view.scaleY = curValue
        if (randomCount == sameCity) {
            viewbg.show()
            viewbg.scaleX = curValue
            viewbg.scaleY = curValue
        }
    }

    /**
     * Creates a fresh one-second animator for each call that grows the view from 0 to full size;
     * the listener methods are empty.
     */
    fun startAnimationScale(imgView: View) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 1000
        animator.addUpdateListener {
            val curValue = it.animatedValue as Float
            imgView.scaleX = curValue
            imgView.scaleY = curValue
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        animator.start()
        imgView.show()
    }


    /**
     * Names longer than four characters are cut to four plus "...", for example "abcdefg" becomes
     * "abcd...", and a null name becomes "". The range depends on the shorter screen side: above
     * 1260 it is -1400 to 2000, exactly 1260 gives -1300 to 1600, 1080 to 1259 gives -1200 to
     * 1600, and smaller screens get -1400 to 1600. Since x is the negated value, the text moves
     * from right to left over 15 s, for example from 1400 to -2000.
     */
    fun startAnimationpmd(tvView: TextView, male: String? = "", female: String? = "") {
        val screenMaxLength = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth())
        var maledata = ""
        var femaleData = ""
        if (male != null) {
            if (male.length > 4) {
                maledata = "${male.substring(0, 4)}..."
            } else {
                maledata = male
            }
        }
        if (female != null) {
            if (female.length > 4) {
                femaleData = "${female.substring(0, 4)}..."
            } else {
                femaleData = female
            }
        }

        val animator =
            if (screenMaxLength > 1260) ValueAnimator.ofFloat(-1400f, 2000f) else if (screenMaxLength == 1260) ValueAnimator.ofFloat(
                -1300f,
                1600f
            ) else if (screenMaxLength >= 1080) ValueAnimator.ofFloat(-1200f, 1600f) else ValueAnimator.ofFloat(
                -1400f,
                1600f
            )
        animator.interpolator = LinearInterpolator()
        animator.duration = 15000
        animator.addUpdateListener { animation ->
            val curValue = animation.animatedValue as Float
            tvView.x = -curValue
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                tvView.text = "$maledata $femaleData"
                tvView.show()
            }

            override fun onAnimationEnd(p0: Animator) {
                tvView.hide()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        // startHeartbeat calls this from RxJava's computation scheduler, so the start is launched
        // on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            animator.start()
        }
    }

    /**
     * Name marquee interval; it is disposed by the fateData, endFate and timeout handlers,
     * onPause, onDestroy and each startHeartbeat call.
     */
    var disposableTime: Disposable? = null


    /**
     * Does nothing when there are no matched names. The counter picks both the row and the name:
     * with 3 names, ticks 0 to 4 give row 1 name 0, row 2 name 1, row 3 name 2, row 4 name 0, then
     * row 1 name 1.
     */
    private fun startHeartbeat() {
        disposableTime?.dispose()
        val matchedUserNames = viewModel.fateData.value?.matchedUserNames
        if (matchedUserNames.isNullOrEmpty()) return
        var count = 0
        // every 4 seconds one of the four marquee rows shows the next matched name
        disposableTime = Observable.interval(0, 4, TimeUnit.SECONDS)
            .subscribe {
                val tvView = when (count % 4) {
                    0 -> tv_sc_1
                    1 -> tv_sc_2
                    2 -> tv_sc_3
                    else -> tv_sc_4
                }
                val name = matchedUserNames[count % matchedUserNames.size]
                count++
                startAnimationpmd(tvView, name.male, name.female)
            }
    }

}
