package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 直播间信息
 */
class ProgramLiveInfo : Serializable
