/*
 * Holds one mutable activeCode string that has no default value.
 */
package com.bridedor.shiyu.bean.forms

class TaskBirdActiveReceive(var activeCode :String) {
}
