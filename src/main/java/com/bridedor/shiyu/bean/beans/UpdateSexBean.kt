package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 资料更新结果
 */
class UpdateSexBean : Serializable
