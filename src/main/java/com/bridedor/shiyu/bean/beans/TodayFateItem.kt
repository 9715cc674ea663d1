package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 今日缘分
 */
class TodayFateItem : Serializable
