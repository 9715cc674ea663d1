package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 免费礼物
 */
class FreeGiftInfo : Serializable
