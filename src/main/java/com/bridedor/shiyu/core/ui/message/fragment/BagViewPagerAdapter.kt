package com.bridedor.shiyu.core.ui.message.fragment

import androidx.annotation.LayoutRes
import com.bridedor.shiyu.bean.beans.LiveGiftDto

/** 背包标签页：一页为一组背包礼物 */
class BagViewPagerAdapter(fragment: SendGiftFragment, @LayoutRes layoutId: Int) :
    GiftGridPagerAdapter<MutableList<LiveGiftDto>>(fragment, layoutId, true, { it })
