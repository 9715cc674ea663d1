package com.bridedor.shiyu.viewmodel

/**
 * A failed query leaves privateIntimateInfoData unchanged and shows nothing.
 */
class QueryIntimatePrivilegeError {

    // Errors are ignored.
    fun handle(e: Throwable) {

    }
}
