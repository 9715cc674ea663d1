package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 支付宝实名认证 certifyId
 */
class AliCertifyIdInfo : Serializable
