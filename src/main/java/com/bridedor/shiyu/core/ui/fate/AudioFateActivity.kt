/*
 * Runs a voice quick-match screen that moves six avatar slots through one of two animations. While
 * idle, one shared ValueAnimator loops, and each run grows one randomly chosen slot until all six
 * have appeared; then it reshuffles avatars from the view model's fate data and starts a new
 * round. When the view model reports that matching started, startClock cancels that loop, and an
 * Rx interval ticking every 50 ms reveals the slots on a fixed schedule, restarting itself every
 * 6.25 s. The matching state lives both in isMatch and in the selected state of the iv_fate
 * button. stopTick reads the button state, so callers must update it before calling stopTick.
 */
package com.bridedor.shiyu.core.ui.fate

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.beans.UserIdsBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldViewModel
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.viewmodel.VideoMatchViewModel
import com.bridedor.shiyu.widgets.HeaderPageView
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.margin

/**
 * 语音速配
 */
class AudioFateActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_audio_fate

    /**
     * Holds the running countdown interval; startClock replaces it and stopTick and onDestroy
     * dispose it.
     */
    private var disposable: Disposable? = null
    private val viewModel: HomeEldViewModel by viewModels()
    private val mviewModels: VideoMatchViewModel by viewModels()

    /**
     * True while a match reported by startFate is running; onPause and onDestroy use it to decide
     * whether endFate("Voice") must still be sent.
     */
    var isMatch=false
    /**
     * Number of 50 ms ticks per countdown cycle: 125 × 50 ms = 6.25 s, and the mapped values run
     * from 125 down to 1.
     */
    var count=125L//倒计时总次数
    /**
     * Incremented in onAnimationStart; when onAnimationEnd sees 6, the round resets.
     */
    var FORCOUNT=0//本轮默认头像动画已播放次数
    /**
     * Lets imageLoadUtils avoid giving two slots, or the following round, the same avatar URL.
     */
    var imgList = mutableListOf<String>()//已加载的头像集合
    /**
     * Keyframes 0,1,1,1 make the scale reach 1 at one third of the interpolated fraction and hold
     * there. With the AccelerateInterpolator set later (fraction squared), that point falls at
     * about 0.577 of 1500 ms, so a slot grows for roughly 866 ms and stays fully shown for about
     * 634 ms.
     */
    val defaultanimator = ValueAnimator.ofFloat(0f, 1f,1f,1f)//头像动画
    /**
     * nextInt(1,7) excludes 7, so the value is a slot number from 1 to 6, as matched by the update
     * listener's when.
     */
    var randomCount=Random.nextInt(1,7)//动画头像随机数
    var listScale:MutableList<Int>  = mutableListOf<Int>()// 已经随机出的头像
    var isStart=true// 默认头像动画是否可以播放
    /**
     * Drawn again only when a round of six completes, so one slot per round carries the badge.
     */
    var sameCity=Random.nextInt(1,7)// 相同城市的位置


    override fun initViews(rootView: View , savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)

        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "语音速配"
        findViewById<HeaderPageView>(R.id.header_page).textTitle.setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.imageResource =R.mipmap.icon_back_white
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

        findViewById<ImageView>(R.id.iv_fate_audio_animation).imageResource=R.drawable.anim_fate

        // Each emission of fate data sets the user's avatar and per-minute price, then restarts
        // the idle avatar loop.
        viewModel.fateData.observe(this){

            GlideUtil.loadCircular(this,it.headPic, findViewById<ImageView>(R.id.headImage))
            findViewById<TextView>(R.id.tv_coin).setText(it.voiceBeans.toString()+"金币/分钟")
            DefaultstartAnimationScale()
        }
        // The button must be selected before startClock, because startClock calls stopTick, and
        // stopTick schedules the idle loop only when the button is not selected.
        viewModel.startFate.observe(this){
            findViewById<ImageView>(R.id.iv_fate).isSelected=true
            isMatch=true
            startClock()
        }
        // The button is cleared first so that stopTick schedules the idle loop to resume after one
        // second.
        viewModel.endFate.observe(this){
            findViewById<ImageView>(R.id.iv_fate).isSelected=false
            isMatch=false
            stopTick()
        }
        mviewModels.matchInfo.observe(this) {
        }
        // Writes 0 under the key isfromVideofate in the default MMKV store each time the screen is
        // created.
        MMKV.defaultMMKV().encode("isfromVideofate",0)

        // Requests the fate data whose arrival triggers the fateData observer above.
        viewModel.getFateMessage()


        // A match timeout resets the screen like endFate does, but sends no endFate request.
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.VideoMatchTimeOutProcessor {
            override fun process(data: UserIdsBean) {
                ToastUtils.show("语音匹配超时")
                isMatch=false
                findViewById<ImageView>(R.id.iv_fate).isSelected=false
                stopTick()
            }
        })


        // Clearing isMatch before finishing keeps onPause and onDestroy from sending endFate after
        // a call was accepted.
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.NetCallAcceptProcessor {
            override fun process(data: NetCallAcceptBean) {
                isMatch=false
                lifecycleScope.launch {
                    finish()
                }
                if (SessionUtils.isMale()){
                    GlobalScope.launch {
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.hideNavigationBar(this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen mid-match stops the countdown and ends the match on the server;
        // clearing isMatch keeps onDestroy from sending endFate a second time.
        if (isMatch){
            findViewById<ImageView>(R.id.iv_fate).isSelected=false
            isMatch=false
            stopTick()
            viewModel.endFate("Voice")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        defaultanimator?.pause()
        if (isMatch){
            viewModel.endFate("Voice")
        }
    }

    override fun initEvents(rootView: View) {
        // A tap toggles matching only after RECORD_AUDIO is granted; the screen itself changes
        // later, through the startFate and endFate observers, not in this click.
        findViewById<ImageView>(R.id.iv_fate).onClickNew {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO)
            ) { status ->
                if (status.granted) {
                    if (isMatch) viewModel.endFate("Voice") else viewModel.startFate("Voice")
                }
            }

        }
    }


    /**
     * Order matters here: isStart is cleared before cancel(), because cancel() fires
     * onAnimationEnd, and that listener restarts the idle animator whenever isStart is true.
     */
    fun startClock() {
        stopTick()
        isStart=false
        defaultanimator.cancel()
        hideImage()
        // intervalRange(0, 125, 0, 50 ms) emits 0..124 and the map turns each value into 125..1.
        // For example, the 11th tick arrives at 500 ms and maps to 125 − 10 = 115, which reveals
        // slot 2.
        disposable = io.reactivex.rxjava3.core.Observable.intervalRange(//倒计时
            0,
            count,
            0,
            50,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread()).map { count - it }
            .subscribe({
                // Reveal schedule: 125 at 0 ms starts the wave and loads avatars, then slots 2, 3,
                // 4, 5, 6 and 1 appear at 500, 1250, 2100, 3000, 3750 and 4000 ms; every other
                // value does nothing.
                when (it) {
                    125L -> {
                        findViewById<ImageView>(R.id.iv_fate_audio_animation).show()
                        val animationDrawable = findViewById<ImageView>(R.id.iv_fate_audio_animation).drawable as? AnimationDrawable
                        animationDrawable?.start()
                        loadImageStart()
                    }

                    115L -> {//2
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_2)
                        startAnimationScale(llHead)
                    }

                    100L -> {//3
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_3)
                        startAnimationScale(llHead)
                    }

                    83L -> {//4
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_4)
                        startAnimationScale(llHead)
                    }

                    65L -> {//5
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_5)
                        startAnimationScale(llHead)
                    }

                    50L -> {//6
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_6)
                        startAnimationScale(llHead)
                    }

                    45L -> {//1
                        val llHead = findViewById<LinearLayout>(R.id.ll_head_1)
                        startAnimationScale(llHead)
                    }

                    else -> {}
                }
            }, {
                it.printStackTrace()
            }, {
                // On completion after the value 1, the cycle tears itself down and calls
                // startClock again, so the countdown repeats until stopTick disposes it.
                val animationDrawable = findViewById<ImageView>(R.id.iv_fate_audio_animation).drawable as? AnimationDrawable
                animationDrawable?.stop()
                hideImage()
                startClock()
            })
    }

    /**
     * Gives a slot a random margin of 10 to 39 dp on every side (nextInt excludes 40); the cast
     * requires the view's parent to be a ConstraintLayout.
     */
    fun setLayoutMagin(view : View){
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        val margin = Random.nextInt(10, 40)
        layoutParams.margin = margin.dp2px()
        view.layoutParams = layoutParams
    }

    /**
     * Does nothing when the fate data or its voiceHeads is null. shuffle() reorders in place the
     * list held by the LiveData value.
     */
    fun loadImageStart(){
        viewModel.fateData?.value?.voiceHeads?.let {
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_1))
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_2))
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_3))
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_4))
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_5))
            setLayoutMagin(findViewById<LinearLayout>(R.id.ll_head_6))

            it.shuffle()
            // imgList still holds the previous round's six here, so each slot takes the first
            // shuffled URL that was not shown last round and not taken by an earlier slot. For
            // example, with 7 URLs and six of them shown last round, only slot 1 gets a new image
            // and slots 2–6 keep their old ones.
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_1))
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_2))
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_3))
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_4))
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_5))
            imageLoadUtils(it,findViewById<ImageView>(R.id.headImage_6))
            imgList.clear()
            // imgList ends up holding the first six of the shuffled list, or all of it when there
            // are fewer, and the next call skips those.
            for (i in 0 until minOf(6, it.size)){
                imgList.add(it.get(i))
            }
        }
    }

    /**
     * Scans in list order and loads at most one URL. When every URL is already in imgList, nothing
     * is loaded and the view keeps its current image.
     */
    fun imageLoadUtils(list:MutableList<String>,view : ImageView){
        for (j in list){
            if (!imgList.contains(j)){
                imgList.add(j)
                GlideUtil.loadCircular(this,j,view)
                break
            }
        }
    }

    /**
     * Hides all six slot containers and their same-city badges but leaves their scale as it is.
     */
    fun hideImage(){
        findViewById<ImageView>(R.id.iv_same_city_1).hide()
        findViewById<ImageView>(R.id.iv_same_city_2).hide()
        findViewById<ImageView>(R.id.iv_same_city_3).hide()
        findViewById<ImageView>(R.id.iv_same_city_4).hide()
        findViewById<ImageView>(R.id.iv_same_city_5).hide()
        findViewById<ImageView>(R.id.iv_same_city_6).hide()
        findViewById<LinearLayout>(R.id.ll_head_2).hide()
        findViewById<LinearLayout>(R.id.ll_head_3).hide()
        findViewById<LinearLayout>(R.id.ll_head_4).hide()
        findViewById<LinearLayout>(R.id.ll_head_5).hide()
        findViewById<LinearLayout>(R.id.ll_head_6).hide()
        findViewById<LinearLayout>(R.id.ll_head_1).hide()
    }

    /**
     * Stops the wave and the countdown, then resumes the idle loop only if iv_fate is not
     * selected.
     */
    private fun stopTick(){
        findViewById<ImageView>(R.id.iv_fate_audio_animation).hide()
        val animationDrawable = findViewById<ImageView>(R.id.iv_fate_audio_animation).drawable as? AnimationDrawable
        animationDrawable?.stop()
        hideImage()
        if (disposable?.isDisposed==false){
            disposable?.dispose()
        }
        if (findViewById<ImageView>(R.id.iv_fate).isSelected==false){
            // FORCOUNT is zeroed at once, but the restart waits one second and is skipped if a new
            // match began in that time; listScale is cleared just before the restart, so the new
            // round starts with no used slots.
            lifecycleScope.launch {
                FORCOUNT=0
                delay(1000L)
                if (isMatch) return@launch
                isStart=true
                listScale.clear()
                defaultanimator.start()
            }

        }
    }

    /**
     * Runs on each fateData emission: it resets the round, loads avatars, then configures and
     * starts the shared animator.
     */
    fun  DefaultstartAnimationScale() {
        listScale.clear()
        isStart=true
        loadImageStart()
        val interpolator = AccelerateInterpolator()
        defaultanimator.interpolator = interpolator//该方法是设置变化的渐变值(各个时间点的值改变动画过程是平滑的)
        defaultanimator.duration = 1500//每个属性执行整个过程的时间
        // Only the slot named by randomCount is scaled, and isStart gates every update, so nothing
        // is scaled while the countdown runs.
        defaultanimator.addUpdateListener { animation ->
            if (isStart) {
                val value = animation.animatedValue as Float // where value is between 0 and 1

                when (randomCount) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.ll_head_1).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_1), value)
                        }
                    }

                    2 -> {
                        findViewById<LinearLayout>(R.id.ll_head_2).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_2), value)
                        }
                    }

                    3 -> {
                        findViewById<LinearLayout>(R.id.ll_head_3).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_3), value)
                        }
                    }

                    4 -> {
                        findViewById<LinearLayout>(R.id.ll_head_4).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_4), value)
                        }
                    }

                    5 -> {
                        findViewById<LinearLayout>(R.id.ll_head_5).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_5), value)
                        }
                    }

                    6 -> {
                        findViewById<LinearLayout>(R.id.ll_head_6).apply {
                            setScale(this, findViewById<ImageView>(R.id.iv_same_city_6), value)
                        }
                    }

                    else -> {}
                }
            }
        }
        defaultanimator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {}

            // Chains the loop while isStart is true: each end starts the animator again with a new
            // random slot. After six runs FORCOUNT equals 6, so the slots hide, avatars reload and
            // sameCity and randomCount are drawn again.
            override fun onAnimationEnd(animation: Animator) {
                if (isStart)
                    if (FORCOUNT == 6){
                        listScale.clear()
                        FORCOUNT=0
                        hideImage()
                        loadImageStart()
                        sameCity= Random.nextInt(1,7)
                        randomCount=Random.nextInt(1,7)
                        defaultanimator.start()
                    }else{
                        randomCount=Random.nextInt(1,7)
                        defaultanimator.start()
                    }
            }

            override fun onAnimationCancel(animation: Animator) {}

            // start() fires this callback before the first update, so the slot is fixed before any
            // scaling. If all ten draws hit used slots, the last draw is kept even though that
            // slot was already shown.
            override fun onAnimationStart(animation: Animator) {
                FORCOUNT++
                // 最多尝试10次，选出一个本轮尚未出现过的头像位置
                for (i in 1..10){
                    if (!listScale.contains(randomCount)){
                        listScale.add(randomCount)
                        break
                    }else{
                        randomCount=Random.nextInt(1,7)
                    }

                }

            }
        })
        defaultanimator.start()
    }

    /**
     * Shows the slot and sets both axes of its scale to the current value; the badge follows only
     * when the current slot equals sameCity.
     */
    fun setScale(view: View, viewbg : View, curValue : Float) {
        view.show()
        view.scaleX = curValue
        view.scaleY = curValue
        if (randomCount == sameCity){
            viewbg.show()
            viewbg.scaleX = curValue
            viewbg.scaleY = curValue
        }
    }

    /**
     * Creates a new 1000 ms animator on every call, so reveals at different ticks can overlap
     * without sharing any state with the idle loop's animator.
     */
    fun startAnimationScale(imgView: View){
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        val interpolator = AccelerateInterpolator()
        valueAnimator.interpolator = interpolator//该方法是设置变化的渐变值(各个时间点的值改变动画过程是平滑的)
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float // where value is between 0 and 1
            imgView.scaleX = value
            imgView.scaleY = value
        }
        valueAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}

        })
        valueAnimator.start()

        imgView.show()
    }
}
