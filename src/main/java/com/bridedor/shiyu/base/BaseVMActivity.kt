/*
 * Gives an activity a ViewModel built from its own type argument and forwards every loadState
 * value to showLoadState. By default that shows a LoadingDialog while loading and closes it on any
 * other state. The dialog is created on first use, and onDestroy closes it if it is showing.
 */
package com.bridedor.shiyu.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 带 ViewModel 的页面：mViewModel 按泛型参数创建（页面作用域），loadState 的变化交给 showLoadState。
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val mViewModel: VM by lazy {
        // The concrete activity must extend BaseVMActivity<SomeViewModel> directly; otherwise
        // genericSuperclass is not parameterized with the ViewModel class and the casts fail.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        ViewModelProvider(this)[type]
    }

    /**
     * The Lazy is kept separately so onDestroy can call isInitialized() without creating a dialog
     * just to check it.
     */
    private val loadingDialogLazy = lazy { LoadingDialog(this) }
    private val loadingDialog by loadingDialogLazy

    /** 默认：加载中显示 LoadingDialog，其余状态关闭 */
    open fun showLoadState(state: NetState) {
        if (state.state == NetStateType.LOADING) {
            // The isShowing check stops repeated LOADING values from calling show again, and an
            // empty message becomes null so the text line is hidden.
            if (!loadingDialog.isShowing) loadingDialog.showDialog(state.message.ifEmpty { null })
        } else if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the activity as owner stops updates once it is destroyed.
        mViewModel.loadState.observe(this) { showLoadState(it) }
    }

    override fun onDestroy() {
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }
}
