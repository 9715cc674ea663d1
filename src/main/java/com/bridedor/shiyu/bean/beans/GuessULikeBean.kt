package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 猜你喜欢
 */
class GuessULikeBean : Serializable
