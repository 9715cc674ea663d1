package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 分享记录
 */
class ShareForm : Serializable
