/*
 * Holds app-wide values in one object that any code can read or set: login flags, service URLs,
 * location, counters and device identifiers. Mutable fields are plain vars with no
 * synchronization. loginNum, loginNumBa, mAndroidId and mOperatorId are computed lazily on first
 * access and kept for the life of the process.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.bean.forms.LocationCommonForm
import com.bridedor.shiyu.constant.WebUrlConstant
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.device.DeviceUtils
import kotlin.random.Random

/**
 * 数据池
 */
object GlobalDataPool {

    //一键登录文案
    val loginContent = "一键登录"

    var callInfoDTO: String? = null

    var positionIndex: Int? = null

    var fromType: String? = null

    var typeCode = ""

    // 登录页是否在前台
    @set:JvmName("setIsLoginActivity")
    var isLoginActivity = false

    var customerUrl: String = WebUrlConstant.HELP_SERVICE_RELEASE

    /**
     * 登录随机数
     */
    val loginNum by lazy { Random.nextInt(10000, 90000) }

    var blockList: List<String> = ArrayList()

    /**
     * 随机数
     */
    val loginNumBa by lazy { Random.nextInt(3000, 5000) }

    // 快捷登录是否可用
    var mFastLoginAvailable = false

    /**
     * 是否从登陆进入的App
     */
    var loginActivity = false

    // app 协议
    var mPlatformRuleUrl = ""

    // 防欺诈
    var mPreventFraudUrl = ""

    // 位置信息
    var location: LocationCommonForm? = null

    // androidId
    val mAndroidId: String by lazy {
        (DeviceUtils.udid)
    }
    // ispId
    val mOperatorId: String by lazy {
        (NetUtils.operatorId)
    }

    //红包数量
    var redPacketCount = 0

}
