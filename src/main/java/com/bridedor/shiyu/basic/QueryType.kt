/*
 * Names three query kinds, INIT, REFRESH and LOAD_MORE, with no attached data.
 */
package com.bridedor.shiyu.basic

enum class QueryType {
  INIT,
  REFRESH,
  LOAD_MORE
}
