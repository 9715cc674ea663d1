/*
 * One CompositeDisposable, created on first read and shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import io.reactivex.rxjava3.disposables.CompositeDisposable

val PlayerViewModel.compositeDisposable: CompositeDisposable by lazy {
    CompositeDisposable()
}
