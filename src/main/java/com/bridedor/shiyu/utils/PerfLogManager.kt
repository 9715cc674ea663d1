/*
 * Writes performance trace lines to a session file under the app's files directory, and on a later
 * cold start uploads the lines of the run before it to OSS. log and logEvent format a line on the
 * caller's thread and post it to one background HandlerThread, so appends to the file happen one
 * at a time and in order. onColdStart sets up the session file, which first moves the active file
 * into the previous file, once per process. Once OSS is ready, an IO coroutine uploads that
 * previous file under a key built from the date and the user. The uploading flag allows one upload
 * at a time, and only a successful upload deletes the local previous file.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.tencent.mmkv.MMKV
import io.rong.imlib.RongIMClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 性能排查日志：开关开启时写入本地文件，冷启动时在 OSS 就绪后上传上次落盘日志到用户专属目录。
 */
object PerfLogManager {

    private const val TAG = "PerfLogManager"
    private const val LOG_DIR = "perf_trace"
    private const val SESSION_FILE = "session_active.log"
    private const val PREVIOUS_FILE = "session_previous.log"
    private const val MMKV_KEY_OWNER_USER = "perf_log_owner_user_id"
    /**
     * Message code for appends; handleMessage ignores any other code.
     */
    private const val WHAT_WRITE = 1

    private val logger = ULog.getLogger(TAG)
    /**
     * Cleared on every exit path of an upload attempt, including the callback's finally block, so
     * a later retry can start again.
     */
    private val uploading = AtomicBoolean(false)
    /**
     * Once set, rotateSessionFile does nothing, so the last run's file is moved aside only on the
     * first call in this process.
     */
    private var rotated = false

    /**
     * Read and reset from the write thread, the upload callback and callers; null makes the next
     * append run ensureSessionFile again.
     */
    @Volatile
    private var sessionFile: File? = null
    private var sessionStartMs = 0L

    private val writeThread = HandlerThread("perf-log-write").apply { start() }
    private val writeHandler = object : Handler(writeThread.looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_WRITE) {
                appendLineInternal(msg.obj as String)
            }
        }
    }

    /**
     * App 冷启动时调用：记录会话起始时间，OSS 就绪后检测上次落盘日志并上传服务器。
     */
    fun onColdStart(context: Context) {
        sessionStartMs = System.currentTimeMillis()
        ensureSessionFile(context)
        OssUpLoadManager.runWhenOssReady {
            scheduleUploadPreviousSessionLog()
        }
    }

    /** 再次检测未上传的本地日志 */
    fun retryUploadPreviousSessionLog() {
        scheduleUploadPreviousSessionLog()
    }

    /**
     * Only enabling acts here, by queuing a header line; whether lines are written is read from
     * SessionUtils on every call.
     */
    fun setUploadLogEnabled(enabled: Boolean) {
        if (enabled) {
            writeSessionHeader()
        }
    }

    fun isEnabled(): Boolean = SessionUtils.getUpLoadLog()

    fun log(scene: String, stage: String, durationMs: Long = -1, extra: String = "") {
        // The flag is checked again on the write thread, so a line queued just before logging is
        // turned off is dropped.
        if (!isEnabled()) return
        val time = formatTime()
        // For durationMs 120 the field is "120ms"; for the default -1 it is "-", as in "time |
        // login | done | - | extra".
        val ms = if (durationMs >= 0) "${durationMs}ms" else "-"
        val suffix = if (extra.isNotEmpty()) " | $extra" else ""
        enqueueLine("$time | $scene | $stage | $ms$suffix")
    }

    fun logEvent(scene: String, stage: String, extra: String = "") {
        log(scene, stage, -1, extra)
    }

    private fun scheduleUploadPreviousSessionLog() {
        GlobalScope.launch(Dispatchers.IO) {
            tryUploadPreviousSessionLog()
        }
    }

    private fun tryUploadPreviousSessionLog() {
        // Returns at once if another attempt already holds the flag.
        if (!uploading.compareAndSet(false, true)) {
            return
        }
        // If CommonInit throws or has no context, the flag is cleared and the attempt stops.
        val context = try {
            CommonInit.getInstance().context
        } catch (e: Throwable) {
            null
        } ?: run {
            uploading.set(false)
            return
        }
        // Makes sure the last run's lines are in PREVIOUS_FILE even if no session file was set up
        // first; it does nothing after the first call.
        rotateSessionFile(context)
        val localFile = File(File(context.filesDir, LOG_DIR), PREVIOUS_FILE)
        if (!localFile.exists() || localFile.length() <= 0L) {
            Log.i(TAG, "perf log upload skip: no local file")
            uploading.set(false)
            return
        }
        if (!OssUpLoadManager.isInitialized()) {
            Log.i(TAG, "perf log upload skip: oss not ready")
            uploading.set(false)
            return
        }
        val uploadTime = System.currentTimeMillis()
        val dateFolder = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(uploadTime))
        val userId = resolveUserIdForUpload()
        // For user 42 the key is usr/log/<day>/42_<uploadTime>.txt, so several uploads on one day
        // do not clash.
        val objectKey = "usr/log/$dateFolder/${userId}_${uploadTime}.txt"
        Log.i(TAG, "perf log upload start: local=${localFile.absolutePath} object=$objectKey size=${localFile.length()}")
        OssUpLoadManager.uploadPerfLog(localFile.absolutePath, objectKey) { code, path, err ->
            try {
                if (code == 1) {
                    Log.i(TAG, "perf log uploaded: $path")
                    logger.info("perf log uploaded: $path")
                    runCatching { localFile.delete() }
                    // Makes the next append run ensureSessionFile again; rotated stays true, so
                    // SESSION_FILE is reused as it is.
                    sessionFile = null
                } else {
                    Log.e(TAG, "perf log upload failed: $objectKey err=$err")
                    logger.info("perf log upload failed: $objectKey err=$err")
                }
            } finally {
                uploading.set(false)
            }
        }
    }

    /**
     * Falls back to the id saved by writeSessionHeader, then to "0" before any login was recorded.
     */
    private fun resolveUserIdForUpload(): String {
        val userId = SessionUtils.getUserId()
        if (userId > 0) {
            return userId.toString()
        }
        return MMKV.defaultMMKV().decodeString(MMKV_KEY_OWNER_USER, "0") ?: "0"
    }

    private fun writeSessionHeader() {
        if (!isEnabled()) return
        val userId = SessionUtils.getUserId()
        if (userId > 0) {
            MMKV.defaultMMKV().encode(MMKV_KEY_OWNER_USER, userId.toString())
        }
        // Gives "unknown" if reading the connection status throws.
        val rongStatus = runCatching { RongIMClient.getInstance().currentConnectionStatus.name }.getOrDefault("unknown")
        enqueueLine(
            "# sessionStart=${formatTime()} userId=$userId app=${appVersion()} " +
                "device=${Build.MODEL} api=${Build.VERSION.SDK_INT} rong=$rongStatus"
        )
    }

    /** Once per process, before this run writes: the last run's lines move to PREVIOUS_FILE. */
    @Synchronized
    private fun rotateSessionFile(context: Context) {
        if (rotated) return
        rotated = true
        val dir = File(context.filesDir, LOG_DIR)
        val active = File(dir, SESSION_FILE)
        if (!active.exists()) return
        val previous = File(dir, PREVIOUS_FILE)
        // If the previous file still exists after a skipped or failed upload, the active bytes are
        // appended to it so that neither run is lost; any I/O failure is swallowed.
        runCatching {
            if (previous.exists()) {
                previous.appendBytes(active.readBytes())
                active.delete()
            } else {
                active.renameTo(previous)
            }
        }
    }

    private fun ensureSessionFile(context: Context) {
        if (sessionFile != null) return
        rotateSessionFile(context)
        val dir = File(context.filesDir, LOG_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        sessionFile = File(dir, SESSION_FILE)
    }

    private fun enqueueLine(line: String) {
        writeHandler.sendMessage(writeHandler.obtainMessage(WHAT_WRITE, line))
    }

    private fun appendLineInternal(line: String) {
        if (!isEnabled()) return
        val context = try {
            CommonInit.getInstance().context
        } catch (e: Throwable) {
            null
        } ?: return
        ensureSessionFile(context)
        val file = sessionFile ?: return
        // 单个会话日志文件超过 2MB 后不再追加
        if (file.exists() && file.length() > 2 * 1024 * 1024) {
            return
        }
        FileUtils.writeToFile("$line\n", file.absolutePath)
    }

    private fun formatTime(): String {
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe and
        // this runs on caller threads.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
    }

    private fun appVersion(): String {
        return try {
            val ctx = CommonInit.getInstance().context
            // versionName may be null; any failure gives an empty string.
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: Throwable) {
            ""
        }
    }
}
