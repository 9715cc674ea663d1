package com.bridedor.shiyu.viewmodel

/**
 * 消息页（动画/回复列表）共用的 Activity 级 ViewModel
 */
class PlayerMessageViewModel : BaseViewModel()
