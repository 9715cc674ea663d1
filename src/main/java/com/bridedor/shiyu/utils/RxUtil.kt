/*
 * Helpers built on RxJava 3: transformers that drop items once an Activity is finishing, or that
 * run upstream work on the IO scheduler and deliver results on the Android main thread, plus
 * one-shot posts of a Runnable to the main or IO thread. Each post builds a single-item Observable
 * and runs the Runnable in its subscriber.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxUtil {

   /**
    * The check runs as each item arrives, so items emitted after the Activity starts finishing are
    * dropped silently; a null activity lets every item through.
    */
   public fun <T : Any> bindLifeCircle(activity:Activity?):FlowableTransformer<T,T>{
        return FlowableTransformer {
            it.filter {
                activity==null||!activity.isFinishing
            }
        }
    }
    /*
    *切换线程，
    * */
    public fun post(runnable: Runnable) = post(runnable, 0)
    public fun post(runnable: Runnable,delay:Long=0){
        val observable=Observable.just(1)
            .delay(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe{
                runnable.run()
        }
    }
     /**
      * Subscribing emits at once, and observeOn(io) moves only the Runnable's execution onto an IO
      * thread.
      */
     fun postIOThread(runnable:Runnable){
         val observable = Observable.just(1).observeOn(Schedulers.io())
         observable.subscribe{
             runnable.run()
         }
    }
   /**
    * subscribeOn starts upstream work on IO, observeOn delivers results on main, and unsubscribeOn
    * sends cancellation to IO.
    */
   public fun <T : Any> applySchedulers(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream: Flowable<T> ->
            upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
        }
    }
}
