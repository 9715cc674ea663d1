/*
 * Lists the five states a NetState can carry, from IDLE to NETWORK_ERROR.
 */
package com.bridedor.shiyu.basic

enum class NetStateType {
  IDLE,
  LOADING,
  SUCCESS,
  ERROR,
  NETWORK_ERROR
}
