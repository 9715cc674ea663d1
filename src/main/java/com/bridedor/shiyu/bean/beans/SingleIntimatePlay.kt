package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 亲密玩法
 */
class SingleIntimatePlay : Serializable
