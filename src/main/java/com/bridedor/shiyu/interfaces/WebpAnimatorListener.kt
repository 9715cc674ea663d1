/*
 * Callbacks for an animation's start, end and error; none of them take arguments.
 */
package com.bridedor.shiyu.interfaces

interface WebpAnimatorListener {
    fun onStart()
    fun onEnd()
    fun onError()
}
