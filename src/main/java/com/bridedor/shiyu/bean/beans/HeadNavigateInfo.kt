package com.bridedor.shiyu.bean.beans

/**
 * Description: Homepage shortcut navigation
 */
data class HeadNavigateInfo(var moduleList: MutableList<HeadModule>, var taskBar: HomeTaskBar)
