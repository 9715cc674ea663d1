/*
 * Shows one dynamic group: a header with its picture, blurred banner, name, post count and
 * description, above a DynamicTabFragment for that group. The group id arrives as an Intent extra
 * set by start. initViews reads it, then initViewModel registers the observer before calling
 * queryGroupPostDetail, and then embeds the fragment. The header is filled only when the returned
 * result reports success.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.bean.beans.DynamicGroup
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.facebook.drawee.view.SimpleDraweeView
import org.jetbrains.anko.startActivity

class CircleDynamicActivity:BaseVMActivity<CircleDynamicViewModel>() {
    companion object{
        /**
         * The id is stored under the name of IntentParamKey.ID, the same key initViews reads back.
         */
        fun start(act:Activity,groupId:Long) {
            act.startActivity<CircleDynamicActivity>(IntentParamKey.ID.name to groupId)
        }
    }
    override fun getLayoutId()= R.layout.activity_circle_dynamic

    private var currentGroupId : Long?=null

    private var currentGroup : DynamicGroup?=null

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing extra yields 0, so currentGroupId is never null after this point, even though
        // its type allows null.
        currentGroupId = intent.getLongExtra(IntentParamKey.ID.name, 0)
        StatusBarUtil.setTransparent(this)
        initViewModel()


        findViewById<ImageView>(R.id.iv_back).onClickNew {
            finish()
        }

        // The fragment is given only the group id, so its content does not depend on the header
        // request succeeding.
        val fragment = DynamicTabFragment.newInstance(null, currentGroupId)
        val transaction = supportFragmentManager?.beginTransaction()
        transaction?.add(R.id.fragment_container, fragment)
        transaction?.show(fragment)?.commitAllowingStateLoss()
    }

    private fun initViewModel() {
        mViewModel.dynamicDetailInfo.observe(this){
            // Failed results are ignored, which leaves the header views unfilled and currentGroup
            // null.
            if (it.isSuccess){
                renderHeaderData(it.requireT())
            }
        }
        mViewModel.queryGroupPostDetail(currentGroupId)
    }

    private fun renderHeaderData(info:DynamicGroup) {
        currentGroup = info
        findViewById<SimpleDraweeView>(R.id.headImage).loadImageNoResize(info.groupPic)

        // The blurred background is sized to the screen width by 236dp, and both entries of the
        // color array use the same translucent black resource.
        ImageUtils.loadImageWithBlur(findViewById(R.id.sdvBg),info.groupBigPic, 1,10,ScreenUtils.getScreenWidth(),
            dp2px(236), intArrayOf(GlobalUtils.getColor(R.color.percent30translucentBlack),GlobalUtils.getColor(R.color.percent30translucentBlack)))
        findViewById<TextView>(R.id.tvCircleName)?.text = "#" + info.groupName
        findViewById<TextView>(R.id.tvDynamicNum)?.text = StringHelper.formatNum(info.postNum)
        findViewById<TextView>(R.id.tvDes)?.text = info.groupDesc
    }

}
