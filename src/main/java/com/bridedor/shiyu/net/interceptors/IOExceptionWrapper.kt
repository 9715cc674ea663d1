/*
 * IOException subtype that passes its message and cause straight through, adding nothing.
 */
package com.bridedor.shiyu.net.interceptors

import java.io.IOException

class IOExceptionWrapper(message: String?, cause: Throwable?) : IOException(message, cause)
