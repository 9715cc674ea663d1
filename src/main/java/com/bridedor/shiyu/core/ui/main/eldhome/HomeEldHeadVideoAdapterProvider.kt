package com.bridedor.shiyu.core.ui.main.eldhome

import com.bridedor.shiyu.core.ui.main.Adapter.HeadAdapter

/** 老年版首页视频头像列表 Adapter。 */
internal val HomeEldHeadVideoAdapterProvider: () -> HeadAdapter = {
    HeadAdapter()
}
