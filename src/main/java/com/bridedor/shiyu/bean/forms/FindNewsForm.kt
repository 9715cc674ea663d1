/*
 * Carries one optional version number, null until a caller assigns it.
 */
package com.bridedor.shiyu.bean.forms

class FindNewsForm {

    // 启动资源位的版本号
    var startAdsVersion: Int? = null
}
