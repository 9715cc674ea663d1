/*
 * Holds a file-private, lazily created Boolean LiveData named openThemeProgram.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val openThemeProgram by lazy { MutableLiveData<Boolean>() }
