/*
 * Holds one comma-joined tag ID string, which has no default and must be given.
 */
package com.bridedor.shiyu.bean.forms

class TagListForm(
        var tagIds :String     //多个标签逗号相连"204,304"

)
