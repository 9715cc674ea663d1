/*
 * Mutable holder for a single taskType string, which starts empty.
 */
package com.bridedor.shiyu.bean.beans

class FinishMissionBean {
    var taskType = ""
}
