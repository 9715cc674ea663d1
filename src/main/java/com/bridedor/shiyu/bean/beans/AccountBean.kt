package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 子账号信息
 */
class AccountBean : Serializable
