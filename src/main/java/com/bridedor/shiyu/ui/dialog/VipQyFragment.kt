/*
 * Shows a dialog that pages through VIP privileges. Each page shows an image in a banner, with the
 * item's title and remark below it, and a separate horizontal RecyclerView shows one dot per item.
 * newInstance packs the list and a start index into the arguments. initViews builds the dots,
 * gives the banner its item adapter, and then calls loadAd to fill the banner and select the start
 * page. Both loadAd and the page listener update the shared dotList the same way: they reset every
 * dot, mark the current one, push the list to the dot adapter and show that item's texts.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.VipPrivilege
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.vip.VipBannerAdapter
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.frag_vip_qy.*

class VipQyFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(data: ArrayList<VipPrivilege>, index: Int): VipQyFragment {
            val bundle = Bundle()
            val fragment = VipQyFragment()
            bundle.putParcelableArrayList("data", data)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    val mVipBannerAdapter: VipBannerAdapter by lazy {
        VipBannerAdapter()
    }

    // Page indicator states: "1" marks the selected page, "0" the others
    var dotList: MutableList<String> = mutableListOf()

    override fun initViews() {
        val parcelableArrayList = arguments?.getParcelableArrayList<VipPrivilege>("data")
        // getInt returns 0 when the key is missing, so index is null only when arguments itself is
        // null.
        val index = arguments?.getInt("index")
        parcelableArrayList?.forEach {
            dotList.add("0")
        }
        // The first dot starts selected, and an empty or missing list leaves dotList empty, so
        // this step is skipped.
        if (dotList.size > 0) {
            dotList[0] = "1"
        }
        val mLayoutManager2 = LinearLayoutManager(requireActivity())
        mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        rv_banner.layoutManager = mLayoutManager2
        rv_banner.adapter = mVipBannerAdapter
        mVipBannerAdapter.setList(dotList)
        bannerAD.setAdapter(bannerAdapter)
        loadAd(parcelableArrayList, index)
        // The listener is added after loadAd has set the start item, so that first selection is
        // handled by loadAd and not by onPageSelected.
        bannerAD.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            override fun onPageSelected(position: Int) {
                dotList.forEachIndexed { index, _ ->
                    dotList[index] = "0"
                }
                dotList[position] = "1"
                mVipBannerAdapter.setList(dotList)
                // getOrNull sets null text instead of throwing when position is past the end of
                // the list.
                tv_vip_tq_title.text = parcelableArrayList?.getOrNull(position)?.title
                tv_vip_tq_content.text = parcelableArrayList?.getOrNull(position)?.remark
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
        vip_cancel.onClickNew { dismiss() }
    }

    override fun configDialog() {
        setDialogSize(17, 30, -2)
    }

    private fun loadAd(adList: List<VipPrivilege>?, index: Int?) {
        if (adList != null) {
            // For an empty list, the banner is stopped, cleared and hidden only if it is currently
            // visible, while a null list is simply hidden.
            if (adList.isEmpty()) {
                if (bannerAD.isVisible()) {
                    bannerAD?.setAutoPlayAble(false)
                    bannerAD?.setAllowUserScrollable(false)
                    bannerAD?.setData(adList, null)
                    bannerAD.hide()
                }
            } else {
                bannerAD.show()
                bannerAD?.setData(adList, null)
                // Auto-play turns on only with two or more items, so a single privilege stays
                // still.
                bannerAD?.setAutoPlayAble(adList.size > 1)
                val viewPager = bannerAD.viewPager
                // Adds a 10 dp gap, converted to pixels, between neighbouring pages.
                viewPager?.pageMargin = 10.dp2px()
                if (index != null) {
                    bannerAD.currentItem = index
                    dotList.forEachIndexed { i, _ ->
                        dotList[i] = "0"
                    }
                    dotList[index] = "1"
                    mVipBannerAdapter.setList(dotList)
                    // The list is read from the arguments again instead of using adList, and both
                    // come from the same "data" key.
                    tv_vip_tq_title.text = arguments?.getParcelableArrayList<VipPrivilege>("data")?.getOrNull(index)?.title
                    tv_vip_tq_content.text = arguments?.getParcelableArrayList<VipPrivilege>("data")?.getOrNull(index)?.remark
                } else {
                    bannerAD.currentItem = 0
                }
            }
        } else {
            bannerAD?.hide()
        }
    }

    override fun getLayoutId() = R.layout.frag_vip_qy

    private val bannerItemClick by lazy {
    }

    private val bannerAdapter by lazy {
        object : BGABanner.Adapter<SimpleDraweeView, VipPrivilege> {
            override fun fillBannerItem(
                banner: BGABanner,
                itemView: SimpleDraweeView,
                model: VipPrivilege?,
                position: Int
            ) {
                // A null model leaves the item view unchanged; otherwise detailIcon is loaded at
                // 260 by 120 dp, converted to pixels.
                model ?: return
                ImageUtils.loadImageInPx(
                    itemView,
                    model.detailIcon,
                    260.dp2px(),
                    120.dp2px()
                )
            }
        }
    }
}
