package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 分享海报
 */
class SharePoster : Serializable
