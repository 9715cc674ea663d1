/*
 * Declares one GET search whose absolute address is a default @Url argument, with every query
 * parameter taken from a map and ShanMengBean returned directly rather than inside Root.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.bean.beans.ShanMengBean
import com.bridedor.shiyu.net.annotation.QueryCategory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ShanMengService {

    @GET
    @QueryCategory(category = 1)
    suspend fun search(
        @Url url: String = "http://api.open.weshineapp.com/1.0/search", @QueryMap options: Map<String,String>
    ) : ShanMengBean

}
