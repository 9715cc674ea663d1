/*
 * Holds coin rate and total as BigInteger, both defaulting to zero.
 */
package com.bridedor.shiyu.bean.beans

import java.math.BigInteger

data class RecycleResult(var coinsPerSec: BigInteger = BigInteger.ZERO, var totalCoins: BigInteger = BigInteger.ZERO)
