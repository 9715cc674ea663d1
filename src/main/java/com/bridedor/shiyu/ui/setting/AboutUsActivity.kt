/*
 * Renders an about page whose link targets come from a server response. initViews registers an
 * observer on the view model's about data before calling getAboutUs, so the reply fills the three
 * URL fields and shows or hides the notarization row. initEvents binds each row to WebActivity,
 * and the handlers read the fields when tapped, so they use whatever the latest response set. The
 * agreement rows use fixed constants instead of fetched data.
 */
package com.bridedor.shiyu.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.app.update.AppChecker
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.viewmodel.BlackListViewModel
import com.bridedor.shiyu.widgets.HeaderPageView

class AboutUsActivity : BaseActivity() {

    private val mViewModel: BlackListViewModel by viewModels()

    /**
     * Set only by the observer, and only when showNotarization matches.
     */
    var notarization = ""
    var license = ""
    var permit = ""

    override fun getLayoutId(): Int {
        return R.layout.act_about_us
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "版本号：3.0.0"
        // Underlining through the paint makes these two texts look like links.
        findViewById<TextView>(R.id.tv_yyzz).paint.isUnderlineText = true
        findViewById<TextView>(R.id.tv_zzdxyw).paint.isUnderlineText = true

        mViewModel.aboutsRootData.observe(this) {
            // The match is exact and case-sensitive, so "true" or any other value hides the row
            // and keeps the previous notarization.
            if (it.showNotarization == "True") {
                notarization = it.notarization
                findViewById<LinearLayout>(R.id.ll_ptgz).show()
            } else {
                findViewById<LinearLayout>(R.id.ll_ptgz).hide()
            }
            // Unlike notarization, these two fields are overwritten on every emission.
            license = it.license
            permit = it.permit
        }

        mViewModel.getAboutUs()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew {
            finish()
        }

        // Reads license at tap time, not when the listener is bound.
        findViewById<TextView>(R.id.tv_yyzz).onClickNew {
            WebActivity.startWeb(this, license)
        }

        findViewById<TextView>(R.id.tv_zzdxyw).onClickNew {
            WebActivity.startWeb(this, permit)
        }

        findViewById<LinearLayout>(R.id.ll_ptgz).onClickNew {
            notarization?.let {
                WebActivity.startWeb(this, notarization)
            }
        }

        findViewById<LinearLayout>(R.id.ll_user_control).onClickNew {
            WebActivity.startWeb(this, Agreement.userAgreement)
        }

        findViewById<LinearLayout>(R.id.ll_private_policy).onClickNew {
            WebActivity.startWeb(this, Agreement.privacyAgreement)
        }

        findViewById<LinearLayout>(R.id.ll_user_behavior).onClickNew {
            WebActivity.startWeb(this, Agreement.UserBehavoirAgreement)
        }

        findViewById<LinearLayout>(R.id.ll_check_update).onClickNew {
            AppChecker.startCheck(true)
        }
    }
}
