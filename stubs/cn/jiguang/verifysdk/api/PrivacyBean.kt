// Stand-in for JiGuang JVerification's PrivacyBean (a named agreement link on the auth page).
package cn.jiguang.verifysdk.api

class PrivacyBean(val name: String?, val url: String?, val separator: String?)
