/*
 * Runs a prize-wheel screen: it loads the wheel setup and remaining spins from LuckWheelModel,
 * gates each spin behind either a download page or a rewarded video, then spins the wheel image to
 * the prize the model returns. initViews observes luckWheelInfo (setup, images, counts) and
 * beginluckWheelInfo (a spin result), then calls queryWheelInfo. A tap on the start button sets
 * off one of the two gates. Either gate leads to isBack being set, through an incoming
 * ChangeWheelEvent or onRewardArrived. The next onResume turns that flag into a beginWheelInfo
 * request, whose result drives the rotation and the result dialog.
 */
package com.bridedor.shiyu.core.ui.fate

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.events.ChangeWheelEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.LuckWheelNoRewordDialog
import com.bridedor.shiyu.core.ui.dialog.LuckWheelRecordDialog
import com.bridedor.shiyu.core.ui.dialog.LuckWheelRewordDialog
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.AdInterface
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.MediationRewardVideo
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.LuckWheelModel
import com.bridedor.shiyu.widgets.HeaderPageView
import com.ixletro.basemodel.util.TTAdManagerHolder
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.act_luck_wheel.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.libpag.PAGFile
import org.libpag.PAGImageView

class LuckWheelActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.act_luck_wheel
    private val mviewModels: LuckWheelModel by viewModels()
    /**
     * Fraction from 0 to 1, got by dividing the server's percentage by 100, so 30 becomes 0.3;
     * used as the chance of taking the download route instead of a video.
     */
    var adRate = 0.0
    var lastCount = 0
    val baseAngle = 1800F
    /**
     * Degrees per prize sector, recomputed as 360/awardCount with integer division, so 8 prizes
     * give 45 and 7 give 51.
     */
    var singleAngle = 45
    var adPackageUrl = ""
    var adTopPic = ""
    var adBgPic = ""
    var adDownloadPic = ""
    var adPackageName = ""
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        header_page.textTitle.hide()
        header_page.imageViewBack.imageResource = R.mipmap.icon_back_white
        header_page.imageViewBack.onClickNew {
            finish()
        }
        TTAdManagerHolder.init(this@LuckWheelActivity)
        mviewModels.beginluckWheelInfo.observe(this, Observer {
            // A spin result also carries fresh adRate and surplusCount, so both are refreshed
            // before the animation starts.
            adRate = it.adRate/100
            lastCount = it.surplusCount
            tv_count_luck.text = it.surplusCount.toString()
            // The selector highlight stays hidden while the wheel turns; EndLuckWheelAnimation
            // shows it again.
            iv_select.hide()
            // Each spin starts from 0 and turns five full turns (1800) plus a sector offset. With
            // awardIndex 3 and singleAngle 45 the target is 1800 + 360 - 90 = 2070, which leaves
            // the wheel at 270 degrees. Index 1 gives 2160, exactly six turns.
            val animator = ObjectAnimator.ofFloat(
                iv_wheel_reword, "rotation", 0f,
                baseAngle + (360 - (it.awardIndex-1) * singleAngle)
            )
            animator.duration = 4000
            animator.repeatCount = 0
            animator.interpolator = DecelerateInterpolator()
            animator.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    EndLuckWheelAnimation()
                    // Waits until the activity is resumed before showing the result dialog, so a
                    // dialog transaction is not committed while the activity is stopped after its
                    // state was saved.
                    lifecycleScope.launchWhenResumed {
                        if(it.isAward){
                            val mLuckWheelRewordDialog = LuckWheelRewordDialog.newInstance(it)
                            mLuckWheelRewordDialog.show(supportFragmentManager, "mLuckWheelRewordDialog")
                        }else{
                            val mLuckWheelNoRewordDialog = LuckWheelNoRewordDialog.newInstance()
                            mLuckWheelNoRewordDialog.show(supportFragmentManager, "mLuckWheelNoRewordDialog")
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            animator.start()
        })
        mviewModels.luckWheelInfo.observe(this, Observer {
            // The intro PAG animation plays only the first time, guarded by a flag kept in the
            // default MMKV store.
            if (MMKV.defaultMMKV().decodeBool("isFirstLuck",true)) {
                MMKV.defaultMMKV().encode("isFirstLuck", false)
                startPag()
            }
            adRate = it.adRate/100
            // Images and ad fields are replaced on each setup response; lastCount here is the only
            // source of the spin gate apart from spin results.
            singleAngle = 360/it.awardCount
            adPackageUrl = it.adPackageUrl
            adTopPic = it.adTopPic
            adBgPic = it.adBgPic
            adDownloadPic = it.adDownloadPic
            adPackageName = it.adPackageName
            lastCount = it.surplusCount
            tv_count_luck.text = it.surplusCount.toString()
            var awardPic = it.awardPic
            GlideUtil.load(this, awardPic, iv_wheel_reword)
            var ratePic = it.ratePic
            GlideUtil.load(this, ratePic, iv_ruler)
            // Stores the ad code id in SessionUtils for later ad loading.
            SessionUtils.setAdsCodeId(it.codeId)

        })
        mviewModels.queryWheelInfo()
        initClick()
    }

    /**
     * Math.random returns a value in [0, 1), so a chance of 0 is never taken, a chance of 1 or
     * more is always taken, and 0.3 succeeds about 30% of the time.
     */
    fun hasChance(chance: Double) = (Math.random() < chance)

    fun initClick() {
        iv_begin_wheel.onClickNew {
            // Spins are gated only by lastCount, which is set from server responses and never
            // decremented here.
            if (lastCount > 0) {
                // On the first tap ever, a confirmation dialog asks before the same
                // download-or-video choice runs; later taps skip it.
                if (MMKV.defaultMMKV().decodeBool("isFirstLuckClick",true)) {
                    MMKV.defaultMMKV().encode("isFirstLuckClick", false)
                    //弹窗提示
                    MyAlertDialog(this).showAlertWithOKNoTitle("免费抽奖需要观看完整视频，是否观看视频抽奖？",MyAlertDialog.MyDialogCallback(null, {
                        if(hasChance(adRate)){
                            val mbundle = Bundle()
                            mbundle.putString("adUrl",adPackageUrl)
                            mbundle.putString("adTopPic",adTopPic)
                            mbundle.putString("adBgPic",adBgPic)
                            mbundle.putString("adDownloadPic",adDownloadPic)
                            mbundle.putString("adPackageName",adPackageName)
                            // Sends the ad fields stored from luckWheelInfo to the download page
                            // as string extras.
                            ARouter.getInstance().build("/app/activity/DownloadActivity").with(mbundle).navigation()
                        }else{
                            startAds()
                        }
                    }) ,"免费抽奖")
                } else {
                    if(hasChance(adRate)){
                        val mbundle = Bundle()
                        mbundle.putString("adUrl",adPackageUrl)
                        mbundle.putString("adTopPic",adTopPic)
                        mbundle.putString("adBgPic",adBgPic)
                        mbundle.putString("adDownloadPic",adDownloadPic)
                        mbundle.putString("adPackageName",adPackageName)
                        ARouter.getInstance().build("/app/activity/DownloadActivity").with(mbundle).navigation()
                    }else{
                        startAds()
                    }
                }
            }else{
                ToastUtils.show("暂无抽奖次数!")
            }
        }
        iv_luck_record.onClickNew {
            val mLuckWheelRecordDialog = LuckWheelRecordDialog.newInstance()
            mLuckWheelRecordDialog.show(supportFragmentManager, "mLuckWheelRecordDialog")
        }
    }

    fun EndLuckWheelAnimation(){
        iv_select.show()
        // The alpha runs 1 to 0 to 1 over 2000 ms, then once more in reverse, so the selector
        // blinks for about 4000 ms in all.
        val animator = ObjectAnimator.ofFloat(iv_select, "alpha", 1f, 0f, 1f)
        animator.duration = 2000
        animator.repeatCount = 1
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    override fun initEvents(rootView: View) {
    }
    /**
     * Registration lets ChangeWheelCode receive ChangeWheelEvent.
     */
    override fun isRegisterEventBus(): Boolean =true
    var isBack = false
    var WheelDownUUID = ""

    /**
     * Delivered on the main thread, so isBack and WheelDownUUID are written on the same thread
     * that onResume reads them on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ChangeWheelCode(event: ChangeWheelEvent) {
        isBack = true
        WheelDownUUID = event.uuid
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, so the "adsType" key holds "Turntable" whenever this screen is
        // in front.
        MMKV.defaultMMKV().encode("adsType", "Turntable")
        StatusBarUtil.hideNavigationBar(this)

        // isBack is consumed once per return. An empty WheelDownUUID falls back to
        // SessionUtils.ADuuid, which serves the video route. A uuid from ChangeWheelEvent is
        // cleared after use, so a later spin does not reuse it.
        if(isBack){
            isBack = false
            if(WheelDownUUID.isEmpty()){
                mviewModels.beginWheelInfo(SessionUtils.ADuuid)
            }else{
                mviewModels.beginWheelInfo(WheelDownUUID)
                WheelDownUUID = ""
            }
        }
    }

    fun startAds() {
        // Launched in lifecycleScope, so the coroutine is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            MediationRewardVideo(
                this@LuckWheelActivity,
                object : AdInterface {
                    override fun onRewardArrived(
                        isRewardValid: Boolean,
                        rewardType: Int,
                        extraInfo: Bundle?
                    ) {
                        // This only sets the flag; the spin request itself is made in onResume
                        // once the ad screen is gone and this activity is in front again.
                        isBack = true
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdClose(isRewardValid: Boolean) {
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onVideoError() {
                    }

                    override fun loadError() {
                    }

                }).showAd()
        }
    }

    private fun startPag() {
        // Loads the animation from the app's assets, shows the view and plays it once. The
        // listener hides the view at the end and removes itself on end or cancel, so it does not
        // stay attached to pag_wheel.
        var pagFile = PAGFile.Load(assets, "wheel_luck.pag")
        pag_wheel.show()
        pag_wheel.composition = pagFile
        pag_wheel.repeatCount = 1
        pag_wheel.addListener(object : PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(pagImageView: PAGImageView?) {

            }
            override fun onAnimationEnd(pagImageView: PAGImageView?) {
                pag_wheel.hide()
                pag_wheel.removeListener(this)
            }
            override fun onAnimationCancel(pagImageView: PAGImageView?) {
                pag_wheel.removeListener(this)
            }

            override fun onAnimationUpdate(pagImageView: PAGImageView?) {

            }
            override fun onAnimationRepeat(pagImageView: PAGImageView?) {

            }
        })
        pag_wheel.play()
    }
}
