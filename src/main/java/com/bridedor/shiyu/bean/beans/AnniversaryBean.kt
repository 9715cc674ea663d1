package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 纪念日
 */
class AnniversaryBean : Serializable
