/*
 * Shows the help-and-feedback page: a list of common questions and an ad banner, both filled from
 * a CustomerInfoVO passed in as JSON. newInstance serialises the VO under "content" and an
 * optional customer-service URL under "url". initViews parses the VO back, fills the question list
 * and the banner, and opens an image page when a question is tapped. The banner shows picture ads
 * sized to the screen width and routes taps through AppHelper.openTouch, and the online-service
 * button opens the passed URL in WebActivity when one was given.
 */
package com.bridedor.shiyu.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.R
import com.bridedor.shiyu.adapter.QaAdapter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.CustomerInfoVO
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.act_helpback.*

/**
 * 帮助与反馈首页
 */
class HelpAndBackActivity : BaseActivity() {
    private val mAdapter = QaAdapter()

    private val bannerAdapter by lazy {
        // Built lazily on first use in initViews, and only pic ads get an image loaded. The width
        // is the screen width minus 15dp on each side, so on a 1080px screen where dp2px(15f) is
        // 45 the image is 990px wide; the height is 90dp.
        BGABanner.Adapter<SimpleDraweeView, AdInfoBean> { banner, itemView, model, position ->
            model?:return@Adapter
            when(model.resType){
                BannerResType.pic ->{
                    ImageUtils.loadImageInPx(itemView, model.resUrl, (ScreenUtils.getScreenWidthFloat().toInt()-DensityHelper.dp2px(15f)*2), DensityHelper.dp2px (90))
                }
            }
        }
    }

    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean> { banner, itemView, model, position ->
            if (model == null || model.touchType == "SignInDialog") return@Delegate
            AppHelper.openTouch(model.touchType, model.touchValue, this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_helpback
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Gson returns null for a missing extra, so the list and banner steps below use safe
        // calls.
        val vo = Gson().fromJson(intent.getStringExtra("content"), CustomerInfoVO::class.java)
        header_view.textTitle.text = "常见问题"
        rv_qa.adapter = mAdapter
        rv_qa.layoutManager = LinearLayoutManager(this)
        vo?.qas?.let {
            mAdapter.setList(it)
        }
        vo?.ads?.let {
            loadAd(it)
        }
        bannerAD.adapter = bannerAdapter
        bannerAD.delegate = bannerItemClick
        // The row's pic and title are read from vo.qas by the same position, which matches the
        // order given to setList.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val qas = vo.qas
            val url = qas?.get(position)?.pic
            val title = qas?.get(position)?.title
            HelpAndBack_Image_Activity.newInstance(this,url!!,title!!)
        }
    }
    companion object{
        fun newInstance(act: Activity, mCustomerInfoVO: CustomerInfoVO,url :String?) {
            val intent = Intent(act, HelpAndBackActivity::class.java)
            // The activity starts only when ForceUtils.activityMatch accepts the intent; otherwise
            // the call does nothing. The url may be null.
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("content", Gson().toJson(mCustomerInfoVO))
                intent.putExtra("url",url)
                act.startActivity(intent)
            }
        }
    }

    // A null list hides the banner. An empty list stops autoplay and swiping, clears the data and
    // hides the banner, but only when it is visible. A non-empty list shows the banner.
    private fun loadAd(adList: List<AdInfoBean>?) {
        if (adList != null) {
            if (adList.isEmpty()){
                if (bannerAD?.isVisible()!!){
                    bannerAD?.setAutoPlayAble(false)
                    bannerAD?.setAllowUserScrollable(false)
                    bannerAD?.setData(adList,null)
                    bannerAD.hide()
                }

            }else {
                bannerAD.show()
                bannerAD?.setData(adList,null)
                // Autoplay and the reset to the first page happen only with two or more ads, so a
                // single ad stays still; pages are spaced 10dp apart.
                bannerAD?.setAutoPlayAble(adList.size > 1)
                bannerAD?.viewPager?.pageMargin = DensityHelper.dp2px(10)
                if (adList.size > 1) {
                    bannerAD?.setCurrentItem(0)
                }
            }
        } else {
            bannerAD?.hide()
        }
    }


    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        header_view.imageViewBack.onClickNew {
            finish()
        }
        iv_online_kf.onClickNew {
            // The URL is read from the intent at click time, and without it the button does
            // nothing.
            val mUrl = intent.getStringExtra("url")
            mUrl?.let {
                WebActivity.startWeb(this,it)
            }
        }
    }

}
