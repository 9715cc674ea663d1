/*
 * Shows a single image at full screen width under a header title. The activity is opened through
 * newInstance. newInstance stores the image URL and the title as intent extras, and initViews
 * reads them back. When either extra is missing, an empty string is used in its place. The
 * header's back image finishes the activity.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.HeaderPageView

class PicContentActivity : BaseActivity() {
    /** @see [BaseActivity.getLayoutId]*/

    override fun getLayoutId(): Int {
        return R.layout.act_pic_content
    }

    /** @see [BaseActivity.initViews]*/
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        // A missing extra or a missing intent both give an empty string. That empty string is what
        // ImageUtils receives as the URL.
        val url = intent?.getStringExtra("RULE_PIC_URL") ?: ""
        ImageUtils.loadImageWithWidth(
            findViewById(R.id.sdv),
            url,
            ScreenUtils.getScreenWidth()
        )

        // The title comes from the "Title" extra and falls back to an empty string.
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text =
            intent?.getStringExtra("Title") ?: ""
    }

    /** @see [BaseActivity.initEvents]*/
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

    }



    companion object {
        /**
         * 页面跳转
         */
        fun newInstance(act: Activity, url: String,title : String) {
            val intent = Intent(act, PicContentActivity::class.java)
            // The activity starts only when ForceUtils.activityMatch accepts the intent. Otherwise
            // the call returns without starting anything or reporting why.
            if (ForceUtils.activityMatch(intent)) {
                // These keys must match the strings read in initViews. Changing one side alone
                // leaves the page blank.
                intent.putExtra("RULE_PIC_URL", url)
                intent.putExtra("Title",title)

                act.startActivity(intent)
            }
        }
    }
}
