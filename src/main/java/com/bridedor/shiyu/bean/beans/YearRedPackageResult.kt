package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 抢红包
 */
class YearRedPackageResult : Serializable
