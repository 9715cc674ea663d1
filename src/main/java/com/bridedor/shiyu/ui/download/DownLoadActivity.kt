/*
 * Shows a download page built from intent extras: a title, three images, and a download URL.
 * Tapping the top image or the download image hands that URL to AppChecker.startCheck2. Tapping
 * either one does nothing but show a toast when the URL is missing. While the screen is resumed, a
 * once-per-second countdown runs on the shared timeCount field. When it reaches zero, the view
 * model queries a reward. Its observer posts ChangeWheelEvent on success or shows the error
 * message otherwise.
 */
package com.bridedor.shiyu.ui.download

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.app.update.AppChecker
import com.bridedor.shiyu.bean.beans.CheckVersionResult2
import com.bridedor.shiyu.bean.events.ChangeWheelEvent
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.DownLoadModel
import com.bridedor.shiyu.widgets.HeaderPageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

@Route(path = "/app/activity/DownloadActivity")
class DownLoadActivity : BaseVMActivity<DownLoadModel>() {
    var disposable: Disposable? = null
    /**
     * Remaining seconds, shared across resumes and never reset. Pausing at 4 keeps 4, so the next
     * resume counts down only those 4.
     */
    var timeCount = 10L

    override fun getLayoutId(): Int {
        return R.layout.act_down_load
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text =
            intent.getStringExtra("adPackageName") ?: "下载"
        GlideUtil.load(this, intent.getStringExtra("adTopPic") ?: "", findViewById(R.id.iv_top))
        GlideUtil.loadDownload(this, intent.getStringExtra("adBgPic") ?: "",  findViewById(R.id.iv_dowm_bg))
        GlideUtil.load(this, intent.getStringExtra("adDownloadPic") ?: "",  findViewById(R.id.iv_download))
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.visibility = View.VISIBLE
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
        // The reward result arrives here after the countdown triggers queryPraiseRedPacket in
        // startTick.
        mViewModel.PraiseRedPacketData.observe(this) {
            if (it.isSuccess) {
                EventBus.getDefault().post(ChangeWheelEvent(it.requireT().uuid))
            } else {
                ToastUtils.show(it.error?.message)
            }
        }
        // A missing extra becomes an empty string, so both click handlers below only need the
        // isEmpty check.
        val downUrl = intent.getStringExtra("adUrl")?:""
        findViewById<ImageView>(R.id.iv_top).onClickNew {
            if (downUrl.isEmpty()){
                ToastUtils.show("下载地址有误")
                return@onClickNew
            }
            AppChecker.startCheck2(CheckVersionResult2().apply {
                installUrl = downUrl
                appName = intent.getStringExtra("adPackageName") ?: "下载"
            })
        }

        findViewById<ImageView>(R.id.iv_download).onClickNew {
            if (downUrl.isEmpty()){
                ToastUtils.show("下载地址有误")
                return@onClickNew
            }
            AppChecker.startCheck2(CheckVersionResult2().apply {
                installUrl = downUrl
                appName = intent.getStringExtra("adPackageName") ?: "下载"
            })
        }
    }
    private fun startTick() {
        // Disposing any previous subscription first keeps two timers from decrementing timeCount
        // at the same time.
        stopTick()
        // Emits timeCount values, the first immediately and then one per second. Starting at 10,
        // the label goes 9, 8 … 0, reaching zero about 9 seconds later. With timeCount already 0,
        // nothing is emitted, so the reward is not queried again.
        disposable = Observable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it }
            .subscribe({
                timeCount--
                findViewById<TextView>(R.id.tv_djs).text = "浏览页面${timeCount}秒可获得奖励"
                // Zero is reached only on the last emission of the range, so the hide and query
                // run once.
                if (timeCount == 0L) {
                    findViewById<TextView>(R.id.tv_djs).hide()
                    mViewModel.queryPraiseRedPacket()
                }
            }, {

            }, {

            })

    }

    fun stopTick() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTick()
    }
    override fun onResume() {
        super.onResume()
        startTick()
    }

    /**
     * Stopping on pause makes the countdown advance only while the page is visible.
     */
    override fun onPause() {
        super.onPause()
        stopTick()
    }

}
