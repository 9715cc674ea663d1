/*
 * File helpers built on java.io and MediaStore, keeping no state. createFile, createFileDir,
 * readObjectFromFile and isFileExistsWithUri return null or false on failure, while copying and
 * size reading can throw. saveBitmapToDCIM inserts into MediaStore on API 29 and above; below that
 * it writes straight to the public Pictures folder and sends a media scan broadcast.
 */
package com.bridedor.shiyu.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream

/**
 * 文件工具：缓存目录、建文件、拷贝、大小、追加写、保存图片到相册等。
 */
object FileUtils {

    /**
     * Units for getFileOrFilesSize; any other value means bytes.
     */
    const val SIZETYPE_B = 1
    const val SIZETYPE_KB = 2
    const val SIZETYPE_MB = 3

    /** 外部缓存目录，不可用时用内部缓存目录 */
    fun getCachePath(context: Context): String =
        (context.externalCacheDir ?: context.cacheDir).absolutePath

    /** 建文件（含上级目录），已存在时直接返回；失败为 null */
    fun createFile(path: String): File? = runCatching {
        // Returns the File whether or not it existed before; any error while creating it gives
        // null.
        File(path).apply {
            parentFile?.mkdirs()
            if (!exists()) createNewFile()
        }
    }.getOrNull()

    fun createFileDir(path: String): File? {
        val dir = File(path)
        // Returns an existing directory as it is, and null when the path is not a directory and
        // mkdirs fails.
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    fun copyFileToDirectory(file: File, dir: File) {
        // Overwrites a file of the same name in dir.
        file.copyTo(File(dir, file.name), overwrite = true)
    }

    /** 文件或目录（递归）的大小，单位由 [sizeType] 指定 */
    fun getFileOrFilesSize(path: String, sizeType: Int): Double {
        // A single file yields just itself, and a missing path sums to 0. For example, 3,145,728
        // bytes with SIZETYPE_MB gives 3.0.
        val bytes = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }.toDouble()
        return when (sizeType) {
            SIZETYPE_KB -> bytes / 1024
            SIZETYPE_MB -> bytes / 1024 / 1024
            else -> bytes
        }
    }

    /** 追加写入文本 */
    fun writeToFile(text: String, path: String) {
        // Does nothing if createFile returns null.
        createFile(path)?.appendText(text)
    }

    /** 读出 filesDir 下用 Java 序列化保存的对象，没有或读失败为 null */
    fun readObjectFromFile(context: Context, fileName: String): Any? {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) return null
        // use closes the stream, and any read or class error becomes null.
        return runCatching { ObjectInputStream(file.inputStream()).use { it.readObject() } }.getOrNull()
    }

    fun uriStartWithFile(uri: Uri?): Boolean = uri?.scheme == "file"

    /** file:// 或 content:// 指向的文件是否存在 */
    fun isFileExistsWithUri(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        // A file Uri with no path counts as missing.
        if (uriStartWithFile(uri)) return File(uri.path ?: return false).exists()
        // A content Uri exists if it can be opened; the stream is closed at once, and a null
        // stream or any exception gives false.
        return runCatching { context.contentResolver.openInputStream(uri)?.use { true } ?: false }.getOrDefault(false)
    }

    /** 以 JPEG 存入系统相册（Pictures） */
    fun saveBitmapToDCIM(bitmap: Bitmap, name: String) {
        val context = SharedPreferencesUtils.app
        if (Build.VERSION.SDK_INT >= 29) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            // If insert returns null, nothing is saved.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
            val file = File(dir, "$name.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The scan broadcast makes the new file appear in the gallery on versions below 29.
            @Suppress("DEPRECATION")
            context.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }
    }
}
