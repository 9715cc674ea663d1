// Stand-in for JiGuang JVerification's JVerifyUIConfig: the look of the auth page, which is never shown on this host.
package cn.jiguang.verifysdk.api

import android.view.View

class JVerifyUIConfig private constructor() {
    /**
     * Every setter here ignores its argument and returns the builder, and build gives an empty
     * config, whereas JVerification's builder keeps each setting to shape its auth page.
     */
    class Builder {
        fun setStatusBarColorWithNav(b: Boolean) = this
        fun setStatusBarDarkMode(b: Boolean) = this
        fun setNavColor(color: Int) = this
        fun setNavHidden(b: Boolean) = this
        fun setNavText(text: String?) = this
        fun setNavTextColor(color: Int) = this
        fun setNavReturnImgPath(path: String?) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyNavReturnBtnPath(path: String?) = this
        fun setLogoImgPath(path: String?) = this
        fun setLogoWidth(dp: Int) = this
        fun setLogoHeight(dp: Int) = this
        fun setLogoOffsetY(dp: Int) = this
        fun setSloganOffsetY(dp: Int) = this
        fun setSloganTextColor(color: Int) = this
        fun setSloganTextSize(size: Int) = this
        fun setSloganHidden(b: Boolean) = this
        fun setNumberColor(color: Int) = this
        fun setNumberSize(size: Int) = this
        fun setNumFieldOffsetY(dp: Int) = this
        fun setCheckedImgPath(path: String?) = this
        fun setUncheckedImgPath(path: String?) = this
        fun setPrivacyWithBookTitleMark(b: Boolean) = this
        fun setPrivacyCheckboxHidden(b: Boolean) = this
        fun setPrivacyState(b: Boolean) = this
        fun setPrivacyTextCenterGravity(b: Boolean) = this
        fun setPrivacyTextWidth(dp: Int) = this
        fun setPrivacyOffsetX(dp: Int) = this
        fun setPrivacyOffsetY(dp: Int) = this
        fun setPrivacyTextSize(size: Int) = this
        fun setPrivacyText(begin: String?, end: String?) = this
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = this
        fun setAppPrivacyOne(name: String?, url: String?) = this
        fun setAppPrivacyTwo(name: String?, url: String?) = this
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>?) = this
        fun setLogBtnText(text: String?) = this
        fun setLogBtnTextColor(color: Int) = this
        fun setLogBtnTextSize(size: Int) = this
        fun setLogBtnWidth(dp: Int) = this
        fun setLogBtnHeight(dp: Int) = this
        fun setLogBtnOffsetY(dp: Int) = this
        fun setLogBtnImgPath(path: String?) = this
        fun addCustomView(view: View?, finishFlag: Boolean, callback: JVerifyUIClickCallback?) = this
        fun build() = JVerifyUIConfig()
    }
}
