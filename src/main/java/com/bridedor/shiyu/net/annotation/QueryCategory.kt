/*
 * Function annotation, readable at runtime, that tags a request with an integer category.
 */
package com.bridedor.shiyu.net.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class QueryCategory(val category: Int)
