package com.bridedor.shiyu.core.ui.main.eldhome

import com.bridedor.shiyu.bean.beans.EldHomeInfo

/**
 * 首页数据加载成功后的 UI 分发：
 * - 标记 UI 已展示成功，尚未渲染 tab 时渲染 tab
 * - 已渲染过 tab 时，defaultTab 非空则切换到该 tab
 */
internal fun EldHomeInfo.applyEldHomeInfo(fragment: HomeEldFragment) {
    val newDefaultTab = defaultTab
    // Mark success before rendering so the tab UI is built on a shown page.
    fragment.showSuccess()
    if (!fragment.hasRenderTab) {
        // First load only: builds the tabs and applies the default tab.
        fragment.renderTabUi(fragment.viewModel.tabTitles, newDefaultTab)
    } else if (!newDefaultTab.isNullOrEmpty()) {
        // On later loads, switch only when defaultTab is neither null nor empty.
        fragment.switchToTab(newDefaultTab)
    }
}
