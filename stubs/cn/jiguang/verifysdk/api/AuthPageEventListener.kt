// Stand-in for JiGuang JVerification's AuthPageEventListener (events of the auth page, which is never shown here).
package cn.jiguang.verifysdk.api

abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String?)
}
