/*
 * Key strings for passing the manager page type, selected tags and tag info.
 */
package com.bridedor.shiyu.constant

object ManagerTagCode {
    //管理页面类型：manager_pager_type
    const val MANAGER_PAGER_TYPE = "manager_pager_type"

    // 传递选中标签列表：tag_list
    const val TAG_LIST = "tag_list"

    // 标签信息：tag_info
    const val TAG_INFO = "tag_info"
}
