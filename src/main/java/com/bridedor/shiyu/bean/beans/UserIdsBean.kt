package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 用户 id 列表
 */
class UserIdsBean : Serializable
