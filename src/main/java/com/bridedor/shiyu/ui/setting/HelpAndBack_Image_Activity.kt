/*
 * Shows one image loaded from a URL, with a title in the header and a back button that finishes
 * the screen. Callers go through newInstance, which puts the "title" and "url" extras that
 * initViews later reads.
 */
package com.bridedor.shiyu.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.HeaderPageView

class HelpAndBack_Image_Activity : BaseActivity() {

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = intent.getStringExtra("title")
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew{
            finish()
        }

        // This local named intent shadows the activity's intent property and holds only the URL
        // string; if the extra is absent, the image load below is skipped.
        val intent = intent.getStringExtra("url")

        intent?.let {
            GlideUtil.loadFitWidth(this,intent,findViewById<ImageView>(R.id.uu_head_Image))
        }

    }

    override fun getLayoutId(): Int = R.layout.act_helpbackimage

    companion object {
        /**
         * Starts the screen only when ForceUtils.activityMatch accepts the intent; otherwise
         * nothing happens and nothing is reported to the caller.
         */
        fun newInstance(act: Activity, url: String,title:String) {
            val intent = Intent(act, HelpAndBack_Image_Activity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("title", title)
                intent.putExtra("url", url)
                act.startActivity(intent)
            }
        }
    }
}
