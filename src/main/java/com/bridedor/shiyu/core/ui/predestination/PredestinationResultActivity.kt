/*
 * Shows a compatibility result that arrives in the intent as a CalculateBean: a title, detail
 * text, an overall score, two avatars with names, and five category percentages that also feed a
 * chart view scaled by screen size. The back arrow and OK button post a RefreshBasicEvent and
 * close, or only close when the "toresult" extra is true. The send button captures the content
 * view as a JPEG in the external cache and posts its path. Whichever way the screen closes,
 * onDestroy posts the final score as a PrivateFateResult.
 */
package com.bridedor.shiyu.core.ui.predestination

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.events.PrivateFateResult
import com.bridedor.shiyu.bean.events.RefreshBasicEvent
import com.bridedor.shiyu.bean.forms.CalculateBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import kotlinx.android.synthetic.main.act_predestination_result.*

import java.io.File
import java.io.FileOutputStream

import org.greenrobot.eventbus.EventBus

class PredestinationResultActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_predestination_result
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        header_page.textTitle.text = "测算结果"
        header_page.textTitle.setTextColor(resources.getColor(R.color.white))
        header_page.imageViewBack.visibility = View.VISIBLE
        header_page.imageViewBack.onClickNew {
            // With "toresult" true the screen closes without an event, so the event below always
            // carries false as its third argument.
            if (intent.getBooleanExtra("toresult", false)) {
                finish()
                return@onClickNew
            }
            EventBus.getDefault().post(
                RefreshBasicEvent(
                    true,
                    null,
                    intent.getBooleanExtra("toresult", false),
                    false
                )
            )
            finish()
        }
        // The cast throws if the "data" extra is missing or of another type; after this line data
        // is non-null although the field is nullable.
        data = intent.getSerializableExtra("data") as CalculateBean
        tv_title.text = "【${data?.marriageDTO?.title}】"
        tv_cal_result.text = data?.marriageDTO?.detail
        tv_final_score.text = StringBuilder().append("缘分指数：")
            .append(data?.marriageDTO?.finalScore).append("%").toString()
        // A nickname is shown only when its avatar URL is non-null.
        data?.myInfo?.headPic?.let {
            GlideUtil.loadCircular(this, it, headImage_left)
            tv_left_name.text = data?.myInfo?.nickname.toString()
        }
        data?.friendInfo?.headPic?.let {
            GlideUtil.loadCircular(this, it, headImage_right)
            tv_right_name.text = data?.friendInfo?.nickname.toString()
        }
        data?.marriageDTO?.let { info ->
            tv_sxzs_value.text = "${info.zodiacMatch}%"
            tv_aqgzs_value.text = "${info.loveMatch}%"
            tv_bzzs_value.text = "${info.fateMatch}%"
            tv_wmzs_value.text = "${info.appearanceMatch}%"
            tv_xgzs_value.text = "${info.characterMatch}%"
            // The smaller screen side picks the scale factor for the chart. For example, on 1080
            // by 2340 the value is 1080, below 1220, so the factor is 2.1 and a 50% zodiac match
            // becomes 105. Note the argument order: zodiac, character, appearance, fate, love.
            val value = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth())
            Log.e("111111111111111111wit",value.toString())
            if (value>=1440){
                fc_view.setData(
                    (info.zodiacMatch*2.7).toInt(), (info.characterMatch*2.7).toInt(),
                    (info.appearanceMatch *2.7).toInt(),
                    (info.fateMatch *2.7).toInt(), (info.loveMatch *2.7).toInt()
                )
            }else if (value>=1220){
                fc_view.setData(
                    (info.zodiacMatch*2.3).toInt(), (info.characterMatch*2.3).toInt(),
                    (info.appearanceMatch *2.3).toInt(),
                    (info.fateMatch *2.3).toInt(), (info.loveMatch *2.3).toInt()
                )
            }else{
                fc_view.setData(
                    (info.zodiacMatch*2.1).toInt(), (info.characterMatch*2.1).toInt(),
                    (info.appearanceMatch *2.1).toInt(),
                    (info.fateMatch *2.1).toInt(), (info.loveMatch *2.1).toInt()
                )
            }
        }
    }

    override fun initEvents(rootView: View) {
        // Same rule as the back arrow: with "toresult" true the screen closes without posting.
        iv_ok.onClickNew {
            if (intent.getBooleanExtra("toresult", false)) {
                finish()
                return@onClickNew
            }
            EventBus.getDefault().post(
                RefreshBasicEvent(
                    true,
                    null,
                    intent.getBooleanExtra("toresult", false),
                    false
                )
            )
            finish()
        }
        iv_send.onClickNew {
            // Hidden before nes_content is drawn, so any of these inside it stay out of the image.
            // They are shown again only if saving fails; otherwise the activity finishes.
            iv_ok.hide()
            iv_send.hide()
            header_page.imageViewBack.hide()
            val bitmap = convertViewToBitmap(nes_content)
            // The path is "" when saving failed; then the views come back and nothing is posted.
            val path = saveBitmapToAlbum2(bitmap)
            if (path.isEmpty()) {
                iv_ok.visibility = View.VISIBLE
                iv_send.visibility = View.VISIBLE
                header_page.imageViewBack.visibility = View.VISIBLE
                return@onClickNew
            }
            // Unlike the other exits, this event sets the first flag false, carries the saved file
            // path, and sets the last flag true.
            path.apply {
                EventBus.getDefault().post(
                    RefreshBasicEvent(
                        false,
                        this,
                        intent.getBooleanExtra("toresult", false),
                        true
                    )
                )
                finish()
            }
        }
    }

    /**
     * Set once in initViews and read again in onDestroy.
     */
    var data: CalculateBean? = null

    private fun saveBitmapToAlbum2(bitmap: Bitmap): String {
        // Images go to an "image" folder under the app's external cache; mkdir creates only that
        // one level.
        val dir = File(externalCacheDir, "image")
        if (!dir.exists()) {
            dir.mkdir()
        }
        // Names come from the current time in milliseconds, so each save normally makes a new
        // file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(dir, fileName)
        try {
            // use closes the stream even when compress or flush throws; any exception is caught
            // below and "" is returned.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    // 将 View 转换为 Bitmap
    fun convertViewToBitmap(view: View): Bitmap {
        // Uses the view's laid-out size, so it must run after layout; createBitmap throws when
        // either size is zero.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Draws the view as it is now, so children hidden just before this call do not appear.
        view.draw(canvas)
        return bitmap
    }

    override fun onDestroy() {
        super.onDestroy()
        // If data or marriageDTO is null, the posted string is "null".
        EventBus.getDefault().post(PrivateFateResult(data?.marriageDTO?.finalScore.toString()))
    }
}
