/*
 * Records a spoken signature against a prompt fetched from the server and submits it. loadContent
 * fills tv_voice_content and runs again on the change button. The record button toggles between
 * startRecord and stopRecord, with recording, tick and length as the shared state. A take of at
 * least five seconds reveals the play and submit row. submit uploads recordFile to OSS and, on
 * success, sends the uploaded path and length to updateVoice, posts RefreshEditInfoEvent and
 * finishes.
 */
package com.bridedor.shiyu.core.ui.record_voice

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.UpdateVoiceForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.manager.audio.AudioPlayerManager
import com.bridedor.shiyu.manager.audio_record.AudioRecordManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 录制语音签名：照着服务端给的随机文案读（可换一换），录 5~60 秒，试听后上传并提交，成功后刷新资料页。
 */
class VoiceSignActivity : BaseActivity() {

    private val userService by lazy { Requests.create(UserService::class.java) }
    private val audioPlayerManager by lazy { AudioPlayerManager(this) }
    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Recording, playback and upload all use this one path in cacheDir.
     */
    private val recordFile by lazy { File(cacheDir, "voice_sign.m4a") }
    private var recording = false
    /**
     * Seconds returned by the last stopRecord, which are sent with the upload.
     */
    private var length = 0
    private var tick: Disposable? = null

    override fun getLayoutId(): Int = R.layout.act_voice_sign

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(title = "语音签名")
        loadContent()
    }

    override fun initEvents(rootView: View) {
        findViewById<TextView>(R.id.tv_change_content).onClickNew { loadContent() }
        findViewById<TextView>(R.id.tv_record).onClickNew {
            if (recording) {
                stopRecord()
            } else {
                // Permission is requested on each start tap; a refusal only shows a toast.
                PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO)) {
                    if (it.granted) startRecord() else ToastUtils.show("需要录音权限才能录制语音签名")
                }
            }
        }
        findViewById<TextView>(R.id.tv_play).onClickNew {
            if (audioPlayerManager.isPlaying) {
                audioPlayerManager.stop()
            } else {
                // The local file path is handed to setNetPath as is.
                audioPlayerManager.setNetPath(recordFile.absolutePath)
                audioPlayerManager.start()
            }
        }
        findViewById<TextView>(R.id.tv_submit).onClickNew { submit() }
    }

    private fun loadContent() {
        lifecycleScope.launch {
            try {
                val point = userService.getVoiceSignPoint().dataConvert()
                findViewById<TextView>(R.id.tv_voice_content).text = point.voiceContent
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun startRecord() {
        // Stops any playback of the old take before recording starts.
        audioPlayerManager.stop()
        // When the recorder cannot start, the state and UI stay as they were.
        if (!AudioRecordManager.startRecord(recordFile.absolutePath)) {
            ToastUtils.show("录音失败，请稍后重试")
            return
        }
        recording = true
        // Hidden while recording so the old take cannot be played or submitted mid-recording.
        findViewById<LinearLayout>(R.id.ll_record_done).hide()
        // The timer below emits 1 to 60, the first after one second and then one each second.
        // After the 60th value, onComplete calls stopRecord, so a take ends at 60 s.
        findViewById<TextView>(R.id.tv_record).text = "点击停止"
        // 计时显示，满 60 秒自动停止
        tick = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ findViewById<TextView>(R.id.tv_record_time).text = "${it}s" }, {}, { stopRecord() })
    }

    private fun stopRecord() {
        // A tap and the timer's completion can both call this; the second call returns here.
        if (!recording) return
        recording = false
        tick?.dispose()
        length = AudioRecordManager.stopRecord()
        findViewById<TextView>(R.id.tv_record).text = "重新录制"
        // length is kept even when the take is short, but the done row stays hidden, so a 3 s take
        // cannot be played or submitted from here.
        if (length < 5) {
            ToastUtils.show("录音时间太短，请录制5秒以上")
            return
        }
        findViewById<TextView>(R.id.tv_record_time).text = "${length}s"
        findViewById<LinearLayout>(R.id.ll_record_done).show()
    }

    private fun submit() {
        audioPlayerManager.stop()
        loadingDialog.showDialog()
        OssUpLoadManager.uploadFile(recordFile.absolutePath, "usr/voice", object : OssUpLoadManager.FileUploadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) {}

            override fun onResult(code: Int, imgPath: String?) {
                // Any code other than 1, or a missing path, is treated as a failed upload.
                if (code != 1 || imgPath == null) {
                    loadingDialog.dismiss()
                    ToastUtils.show("上传失败，请稍后重试")
                    return
                }
                // Tied to the activity lifecycle, so the submit request is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch {
                    try {
                        userService.updateVoice(UpdateVoiceForm(imgPath, length.toLong())).dataConvert()
                        ToastUtils.show("提交成功，等待审核")
                        EventBus.getDefault().post(RefreshEditInfoEvent())
                        finish()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.show("提交失败，请稍后重试")
                    } finally {
                        // Runs on success, failure and cancellation, so the dialog is closed
                        // however the request ends.
                        loadingDialog.dismiss()
                    }
                }
            }
        })
    }

    override fun onViewDestroy() {
        // Releases the timer, the recorder and the player when the view goes away.
        tick?.dispose()
        AudioRecordManager.destroy()
        audioPlayerManager.stop()
    }
}
