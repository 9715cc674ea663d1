/*
 * Converts a List<String> column to JSON text with Gson when Room writes it, and parses that text
 * back into a list when Room reads it.
 */
package com.bridedor.shiyu.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringConverter {

    @TypeConverter
    fun stringToObject(value: String): List<String> {
        val listType = object : TypeToken<List<String>>() {}.type
        // Empty stored text returns a new empty list without calling Gson.
        return if (value.isEmpty()) {
            mutableListOf()
        } else {
            Gson().fromJson(value, listType)
        }
    }

    @TypeConverter
    fun objectToString(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }
}
