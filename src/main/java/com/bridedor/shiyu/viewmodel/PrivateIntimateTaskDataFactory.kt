/*
 * Each call returns a new, empty UnPeekLiveData holding a task list.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.IniteTask
import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal val privateIntimateTaskDataFactory = { UnPeekLiveData<List<IniteTask>>() }
