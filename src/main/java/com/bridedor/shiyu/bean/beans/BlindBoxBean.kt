/*
 * Holds a gift's name, price, id, bag flag and product type, all defaulted and Java-serializable.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class BlindBoxBean(
	var giftName: String = "",
	var giftPrice: Long = 0L,
	var giftId: Long = 0L,
	var fromBag: Boolean = false,
	var prodType: String = "") :
	Serializable {


}
