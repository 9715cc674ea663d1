/*
 * Wraps a single integer log id that every caller must supply.
 */
package com.bridedor.shiyu.bean.forms

class LogForm(var logId: Int)
