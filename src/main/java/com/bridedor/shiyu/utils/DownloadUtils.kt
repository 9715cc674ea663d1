/*
 * Downloads a file over HTTP and writes it to disk, reporting progress and failures to one shared
 * listener. The constructor builds a Retrofit client whose OkHttp client includes a
 * DownloadInterceptor holding that same listener. download() fetches the response body, streams it
 * to folderPath/fileName on the io scheduler, then emits true on the main thread.
 */
package com.bridedor.shiyu.utils

import com.bridedor.shiyu.net.download.DownloadInterceptor
import com.bridedor.shiyu.net.download.DownloadListener
import com.bridedor.shiyu.net.download.DownloadService

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class DownloadUtils(baseUrl: String, var listener: DownloadListener) {
    private val TAG = "DownloadUtils"
    var loading = false
    private val DEFAULT_TIMEOUT = 15
    private val retrofit: Retrofit
    fun download(
        url: String,
        folderPath: String,
        fileName: String
    ): Observable<Boolean> {
        // This runs as soon as download() is called, before anyone subscribes, because building
        // the Observable does not start the request.
        listener.onStartDownload()
        return retrofit.create(DownloadService::class.java)
            .download(url).map { it.byteStream() }
            .observeOn(Schedulers.io())
            .doOnNext { inputString: InputStream ->
                writeFile(inputString, folderPath, fileName)
            }.map { true }.observeOn(AndroidSchedulers.mainThread())
    }

    private fun writeFile(
        inputString: InputStream,
        folderPath: String,
        fileName: String
    ) {
        //将下载的文件放在这个目录下
        val file = File(folderPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val fileSave = File("$folderPath/$fileName")
        if (fileSave.exists()) {
            fileSave.delete() //删除之前的同名文件
        }
        // Each caught exception reports its type name to the listener and is then rethrown. The
        // throw inside doOnNext reaches the subscriber as onError instead of emitting true.
        try {
            inputString.use {
            FileOutputStream(fileSave).use { fos ->
            val buf = ByteArray(1024)
            var ch: Int
            // read() fills up to 1024 bytes and returns -1 at end of stream. Only ch bytes are
            // written, so a final short read of, say, 300 bytes writes exactly 300.
            while (inputString.read(buf).also { ch = it } != -1) {
                //循环读取
                fos.write(buf, 0, ch)
            }
            inputString.close()
            fos.close()
            }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            listener.onFail("FileNotFoundException")
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            listener.onFail("IOException")
            throw e
        }
    }

    init {
        // The call adapter subscribes the request on the io scheduler, and connections time out
        // after 15 seconds.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    //添加拦截器
                    .addInterceptor(DownloadInterceptor(listener))
                    .retryOnConnectionFailure(true)
                    .connectTimeout(
                        DEFAULT_TIMEOUT.toLong(),
                        TimeUnit.SECONDS
                    )
                    .build()
            ) //OkHttp请求
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())) //用于转换Observable，以便支持Retrofit和RxJava结合使用。
            .build()
    }
}
