/*
 * Pairs a program name with its id, both defaulting when omitted.
 */
package com.bridedor.shiyu.bean.beans

class TreasureBoxBean(var programName: String = "", var programId: Long = 0L)
