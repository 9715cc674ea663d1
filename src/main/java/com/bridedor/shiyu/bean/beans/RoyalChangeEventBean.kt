package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 皇冠和贵族升级
 */
class RoyalChangeEventBean : Serializable
