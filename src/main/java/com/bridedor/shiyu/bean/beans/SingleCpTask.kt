package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * CP 任务
 */
class SingleCpTask : Serializable
