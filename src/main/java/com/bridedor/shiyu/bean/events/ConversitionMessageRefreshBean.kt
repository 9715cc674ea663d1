/*
 * Declares an empty Serializable class with no state to copy or restore.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class ConversitionMessageRefreshBean : Serializable
