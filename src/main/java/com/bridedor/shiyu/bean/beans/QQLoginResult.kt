/*
 * Holds login response fields; ret starts at -1 and every string field starts empty until
 * assigned.
 */
package com.bridedor.shiyu.bean.beans

class QQLoginResult {
    var ret: Int = -1
    var pay_token: String = ""
    var expires_in: String = ""
    var openid: String = ""
    var pfkey: String = ""
    var msg: String = ""
    var access_token: String = ""
    var pf: String = ""
}
