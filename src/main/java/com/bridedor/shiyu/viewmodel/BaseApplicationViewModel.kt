package com.bridedor.shiyu.viewmodel

import android.app.Application

/**
 * 应用级（不随页面销毁）的 ViewModel 基类，持有 Application。
 */
open class BaseApplicationViewModel(val application: Application) : BaseViewModel()
