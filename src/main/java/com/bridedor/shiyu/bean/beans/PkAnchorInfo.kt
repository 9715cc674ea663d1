package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * PK 主播信息
 */
class PkAnchorInfo : Serializable
