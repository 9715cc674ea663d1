package com.bridedor.shiyu.viewmodel

/**
 * 标签管理（随应用存在）
 */
class TagManagerViewModel : BaseViewModel()
