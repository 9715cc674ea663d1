package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 版本检查结果：有新版本时服务端给出，versionName 为新版本号，installUrl 为安装包地址
 */
class CheckVersionResult(
    var versionName: String = "",
    var installUrl: String = "",
    var updateDesc: String = ""
) : Serializable
