/*
 * Holds one mutable taskCode string that has no default value.
 */
package com.bridedor.shiyu.bean.forms

class TaskBirdReceive(var taskCode :String) {
}
