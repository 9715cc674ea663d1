package com.bridedor.shiyu.viewmodel

/**
 * A failed query leaves privateIntimateTaskData holding its previous value.
 */
class QueryIntimateTaskError {

    // Errors are ignored.
    fun handle(e: Throwable) {

    }
}
