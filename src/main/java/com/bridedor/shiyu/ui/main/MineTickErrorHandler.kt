/*
 * Error callback with an empty body, so any Throwable passed in is neither logged nor rethrown.
 */
package com.bridedor.shiyu.ui.main

final class MineTickErrorHandler public constructor() : Function1<Throwable, Unit> {
    override operator fun invoke(e: Throwable) {
    }
}
