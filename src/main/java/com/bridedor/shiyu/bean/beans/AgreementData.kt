package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 协议确认结果
 */
class AgreementData : Serializable
