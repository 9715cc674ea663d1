/*
 * A factory whose every call returns a new ResultCallbackRelay.
 */
package com.bridedor.shiyu.manager

object ResultCallbackRelayProvider : () -> ResultCallbackRelay {
    override fun invoke(): ResultCallbackRelay {
        return ResultCallbackRelay()
    }
}
