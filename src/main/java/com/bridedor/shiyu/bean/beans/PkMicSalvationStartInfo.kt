package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 粉丝救援信息
 */
class PkMicSalvationStartInfo : Serializable
