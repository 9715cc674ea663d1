/*
 * Provides one transformer that can be passed to compose on Observable, Single, Maybe, Completable
 * or Flowable. Every apply delegates to RunOnMainSchedulerTransformer, so the scheduling applied
 * to each chain is defined in that one class.
 */
package com.bridedor.shiyu.helper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import org.reactivestreams.Publisher

/**
 * T is bound to Any because RxJava 3 streams cannot carry nulls; the class has no fields, so one
 * instance can be shared across streams.
 */
class DefaultRxTransformer<T : Any> : ObservableTransformer<T, T>, SingleTransformer<T, T>,
    MaybeTransformer<T, T>,
    CompletableTransformer, FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> {
        // Each apply builds a fresh delegate rather than reusing one.
        return upstream.compose(RunOnMainSchedulerTransformer<T>())
    }

    override fun apply(upstream: Completable): CompletableSource {
        // A Completable emits no items, so T here only fills the delegate's type parameter.
        return upstream.compose(RunOnMainSchedulerTransformer<T>())
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.compose(RunOnMainSchedulerTransformer<T>())
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.compose(RunOnMainSchedulerTransformer<T>())
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.compose(RunOnMainSchedulerTransformer<T>())
    }
}
