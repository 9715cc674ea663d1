/*
 * Shows a swipeable banner of VIP privileges handed in through fragment arguments, optionally
 * opening at the privilege whose type matches a given index type. newInstance packs the list and
 * type into a Bundle, and initViews reads them back. initViews then attaches the lazily built
 * adapter to the banner, hands it the data and wires the close button. The adapter fills each page
 * with an optional SVGA animation and a detail image.
 */
package com.bridedor.shiyu.core.ui.vip

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.VipPrivilege
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.svga.SVGAHelper
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.facebook.drawee.view.SimpleDraweeView

class VipPrivilegeDscDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(infoList: ArrayList<VipPrivilege>, indexType: String): VipPrivilegeDscDialog {
            val privilegeFragment = VipPrivilegeDscDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(IntentParamKey.BEAN.name, infoList)
            bundle.putString(IntentParamKey.TARGET_INDEX.name, indexType)
            privilegeFragment.arguments = bundle
            return privilegeFragment
        }

    }

    private var indexType = ""  // 要显示的下标 目前使用 type区分

    override fun getLayoutId(): Int = R.layout.dialog_vip_privilege_dsc
    override fun initViews() {
        // When the list argument is missing, nothing is set up, not even the close button.
        arguments?.getParcelableArrayList<VipPrivilege>(IntentParamKey.BEAN.name)
            ?.let { list ->
                indexType = arguments?.getString(IntentParamKey.TARGET_INDEX.name) ?: ""
                requireView().findViewById<BGABanner>(R.id.bga_banner)
                    .setAdapter(bannerAdapter)
                convertTopBanner(list)

                requireView().findViewById<ImageView>(R.id.ivClose)
                    .onClickNew { dismiss() }
            }
    }

    private fun convertTopBanner(infos: List<VipPrivilege>) {
        requireView().findViewById<BGABanner>(R.id.bga_banner)
            .setData(R.layout.item_vip_banner_privilege, infos, null)
        // indexOfFirst gives -1 when no privilege has this type; with types ["a","b"] and
        // indexType "b", the banner moves to item 1.
        if (indexType.isNotEmpty()) {
            requireView().findViewById<BGABanner>(R.id.bga_banner)
                .setCurrentItem(infos.indexOfFirst { it.type == indexType })
        }
    }

    private val bannerAdapter: BGABanner.Adapter<View, VipPrivilege> by lazy {
        BGABanner.Adapter { banner, itemView, model, position, ->
            if (model == null) return@Adapter
            // The view's tag holds the model last bound to it, compared with equals, so re-binding
            // an equal model skips reloading the animation and image.
            if (itemView.tag != model) {
                logger.info("填充数据中 $model" + " 位置=" + position + "  ")
                // Privileges without svgInfo get no animation loaded, and the view keeps whatever
                // it showed before.
                model.svgInfo?.let {
                    SVGAHelper.loadDynamic(itemView.findViewById<SVGAPlayerView>(R.id.svga_icon), it)
                }
                model.run {
                    // The detail icon is loaded at a fixed height of 50dp.
                    ImageUtils.loadImageWithHeight2(
                        itemView.findViewById<SimpleDraweeView>(R.id.iv_top_desc),
                        detailIcon,
                        50.dp2px()
                    )
                }
                itemView.tag = model
            }
        }
    }

    override fun configDialog() {
        setDialogSize(
            Gravity.CENTER,
            30,
            273
        )
    }
}
