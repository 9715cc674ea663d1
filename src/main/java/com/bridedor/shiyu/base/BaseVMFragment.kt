/*
 * Adds to the lazy-loading fragment a ViewModel built from its type argument and scoped to this
 * fragment. It also sends each loadState value to showLoadState, observing only after the base
 * view setup has run.
 */
package com.bridedor.shiyu.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 带 ViewModel 的懒加载 Fragment：mViewModel 按泛型参数创建（Fragment 作用域），loadState 交给 showLoadState。
 */
abstract class BaseVMFragment<VM : BaseViewModel> : BaseLazyFragment() {

    @Suppress("UNCHECKED_CAST")
    val mViewModel: VM by lazy {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        ViewModelProvider(this)[type]
    }

    abstract fun showLoadState(state: NetState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so each view gets exactly one observer and it ends with that
        // view.
        mViewModel.loadState.observe(viewLifecycleOwner) { showLoadState(it) }
    }
}
