/*
 * Holds a stream id and auth token, both empty by default, as a Serializable value.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class SdkParam (var streamId: String = "",var authToken: String = "") : Serializable {

}
