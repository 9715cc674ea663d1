package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * PK 积分任务
 */
class PkScoreTaskInfo : Serializable
