/*
 * A stepper widget holds an integer count meant to stay between minCount and maxCount. The user
 * changes it by holding the minus or plus image or by typing in the text field. Any change to
 * maxCount, minCount or currentCount goes through a setter that calls refreshView. refreshView
 * enables each button only while a step that way is possible, writes the count into the field and
 * notifies mListener. Pressing a button starts a repeating RxJava interval; releasing it takes one
 * step and disposes the interval. Typed text is parsed and clamped into range before it is stored.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.interfaces.CountChangeListener
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Handles for the running repeat timers; each start disposes the old one, so at most one timer
     * per direction runs.
     */
    private var addDisposable:Disposable? = null
    private var reduceDisposable:Disposable? = null

    /**
     * The setters store the value as given and do not clamp it, so currentCount can be set outside
     * minCount..maxCount from code.
     */
    var maxCount = 999
        set(value) {
            field = value
            refreshView()
        }
    var minCount = 1
        set(value) {
            field = value
            refreshView()
        }
    var currentCount = 1
        set(value) {
            field = value
            refreshView()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_count,this)

        // Applies the defaults at once: with count 1 and minCount 1 the minus button starts
        // disabled; mListener is still null here, so nothing is notified.
        refreshView()

        // Returning true consumes the whole gesture, so MOVE and UP keep arriving here. DOWN
        // starts the repeat and UP or CANCEL takes one step and stops it, so a quick tap changes
        // the count by exactly one.
        findViewById<ImageView>(R.id.iv_reduce).setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> startReduce()
                MotionEvent.ACTION_MOVE -> {}
                else -> {
                    reduceCount()
                    reduceDisposable?.dispose()
                }
            }
            true
        }
        findViewById<ImageView>(R.id.iv_add).setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> startIncrement()
                MotionEvent.ACTION_MOVE -> {}
                else -> {
                    addCount()
                    addDisposable?.dispose()
                }
            }
            true
        }
        val et = findViewById<EditText>(R.id.et_count)
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // A null Editable becomes "0"; empty or non-numeric text makes toLong throw,
                    // which the catch below absorbs, leaving currentCount unchanged.
                    val str = (s?.toString()?.trim() ?: "0")
                    val num = str.toLong()
                    // Moves the cursor to the end of the text.
                    findViewById<EditText>(R.id.et_count).setSelection(s?.length ?: 0)
                    // Parsing as Long lets values beyond Int range be clamped: with maxCount 999,
                    // typing 5000 gives newNum 999, and with minCount 1, typing 0 gives 1.
                    if(num != currentCount.toLong()){
                        val newNum = if(num > maxCount){
                            maxCount
                        }else if(num < minCount){
                            minCount
                        }else{
                            num.toInt()
                        }
                        // If clamping lands on the current value, for example typing 1500 while
                        // already at 999, the field is rewritten so it does not keep the
                        // out-of-range text.
                        if(newNum != currentCount){
                            currentCount = newNum
                            refreshView()
                        }else{
                            findViewById<EditText>(R.id.et_count).setText(currentCount.toString())
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })

    }

    // While held, repeats after 500 ms every 50 ms
    private fun startIncrement() {
        addDisposable?.dispose()
        // bindToLifecycle(this) ties the interval to this view, and observeOn delivers the ticks
        // on the main thread, where the views may be changed.
        addDisposable = Observable.interval(500, 50, TimeUnit.MILLISECONDS).bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addCount()
                },{})
    }

    /**
     * Steps up only below maxCount; at the limit a tick does nothing.
     */
    private fun addCount(){
        if(currentCount < maxCount){
            currentCount++
            refreshView()
        }
    }

    private fun startReduce() {
        reduceDisposable?.dispose()
        reduceDisposable = Observable.interval(500, 50, TimeUnit.MILLISECONDS).bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    reduceCount()
                },{})
    }

    /**
     * At minCount the repeat timer is disposed straight away instead of ticking on.
     */
    private fun reduceCount(){
        if(currentCount >minCount){
            currentCount--
            refreshView()
        }else{
            reduceDisposable?.dispose()
        }
    }

    public var mListener:CountChangeListener? = null

    /**
     * Looks views up by id on each call; the listener fires on every refresh, even when only a
     * bound changed and the count stayed the same.
     */
    private fun refreshView(){
        findViewById<ImageView>(R.id.iv_reduce).isEnabled = (currentCount > minCount)
        findViewById<ImageView>(R.id.iv_add).isEnabled = (currentCount < maxCount)
        findViewById<EditText>(R.id.et_count).setText(currentCount.toString())
        mListener?.countChange(currentCount)
    }
}
