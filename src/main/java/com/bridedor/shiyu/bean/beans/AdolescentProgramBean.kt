package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 青少年模式节目
 */
class AdolescentProgramBean : Serializable
