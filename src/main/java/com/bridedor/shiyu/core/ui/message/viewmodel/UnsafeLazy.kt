package com.bridedor.shiyu.core.ui.message.viewmodel

/**
 * 不加锁的 lazy：只在一个线程（主线程）里首次读取的字段用。
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
