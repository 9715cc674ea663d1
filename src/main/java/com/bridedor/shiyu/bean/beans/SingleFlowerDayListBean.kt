package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 鲜花日榜
 */
class SingleFlowerDayListBean : Serializable
