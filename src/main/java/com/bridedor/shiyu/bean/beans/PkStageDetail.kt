package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * PK 阶段详情
 */
class PkStageDetail : Serializable
