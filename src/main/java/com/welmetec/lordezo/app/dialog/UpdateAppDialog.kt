/*
 * Downloads an APK from the given URL on a background thread, shows its progress in this popup,
 * and on success dismisses the popup and opens the system package installer. Building the dialog
 * starts the download at once. downloadWithRetry calls downloadToFile up to five times. A partial
 * ".part" file is resumed with HTTP Range only when a saved ETag or Last-Modified value in a
 * ".tag" file can guard it through If-Range. Progress and results go back to the main thread
 * through one Handler. Dismissing sets the volatile cancelled flag and cancels the in-flight call,
 * which ends the download loop.
 */
package com.welmetec.lordezo.app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.FileProvider
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.view.NumberProgressBar
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import razerdp.basepopup.BasePopupWindow

/**
 * When force is 1, the popup's three settings are switched off in initViews; any other value
 * leaves them as they are.
 */
class UpdateAppDialog(
    private val mContext: Context,
    private var version: String,
    private var desc: String,
    private var url: String,
    private var force: Int
) : BasePopupWindow(mContext) {

    private var titleView: TextView? = null
    private var progressBar: NumberProgressBar? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Written on the main thread by onDismiss and read by the download thread between attempts and
     * before every read, so it must be volatile to be seen.
     */
    @Volatile
    private var cancelled = false
    /**
     * Holds the running call so onDismiss can cancel it from the main thread, which unblocks a
     * read that is waiting on the network.
     */
    @Volatile
    private var activeCall: Call? = null

    /**
     * In the code shown, status is only ever -1, sent with the last error's text once every
     * attempt has failed.
     */
    interface DownloadStatusListener {
        fun onDownloadStatus(status: Int, message: String)
    }

    private var statusListener: DownloadStatusListener? = null

    companion object {
        /**
         * Attempts are numbered 1 to 5, so a download that keeps failing waits at most four times
         * 2000 ms between tries.
         */
        private const val MAX_RETRY = 5          // 总共最多尝试 5 次
        private const val RETRY_INTERVAL_MS = 2000L
        private const val CONNECT_TIMEOUT_SEC = 15L
        private const val READ_TIMEOUT_SEC = 30L
        private const val WRITE_TIMEOUT_SEC = 30L
        private const val UI_UPDATE_INTERVAL_MS = 200L // 进度最多每 200ms 刷一次 UI

        /**
         * One client is built on first use and shared by every dialog instance; it is limited to
         * HTTP/1.1.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .build()
        }
    }

    /**
     * Because initViews runs here, the download starts during construction, before show() is
     * called.
     */
    init {
        initViews()
    }

    private fun initViews() {
        titleView = findViewById(R.id.tv_title)
        progressBar = findViewById(R.id.viewpro)

        if (this.force == 1) {
            X(false)
            p0(false)
            o0(false)
        }

        startDownload()
    }

    override fun onCreateShowAnimation(): Animation {
        val scale = ScaleAnimation(
            0.9f, 1f,
            0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scale.duration = 200
        return scale
    }

    override fun onCreateDismissAnimation(): Animation {
        val scale = ScaleAnimation(
            1f, 0.9f,
            1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scale.duration = 200
        return scale
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_download_apk)
    }

    private fun startDownload() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used in that case.
        val saveDir = mContext.getExternalFilesDir("Downloads") ?: mContext.filesDir
        if (!saveDir.exists()) saveDir.mkdirs()

        // The version is part of every file name, so a partial file or tag from another version is
        // never resumed.
        val apkFile = File(saveDir, "Jiasujingling_$version.apk")
        val partFile = File(saveDir, "Jiasujingling_$version.apk.part")
        val tagFile = File(saveDir, "Jiasujingling_$version.apk.tag")

        // A daemon thread does not keep the process alive; the only way to stop it is the
        // cancelled flag.
        Thread({ downloadWithRetry(apkFile, partFile, tagFile) }, "apk-download").apply {
            isDaemon = true
            start()
        }
    }

    private fun downloadWithRetry(apkFile: File, partFile: File, tagFile: File) {
        var attempt = 0
        var lastError: Exception? = null
        while (++attempt <= MAX_RETRY) {
            if (cancelled) return
            try {
                downloadToFile(partFile, tagFile)

                // 下载完成：把分片改名为正式文件
                if (apkFile.exists()) apkFile.delete()   // 避免旧文件挡住 renameTo
                if (!partFile.renameTo(apkFile)) {
                    throw IOException("rename ${partFile.name} -> ${apkFile.name} failed")
                }
                tagFile.delete()                         // tag 和最终文件配对，用完即弃

                LogUtils.j("UpdateAppDialog: 下载完成 ${apkFile.length()} bytes（第 $attempt 次尝试）")

                // dismiss triggers onDismiss, which sets cancelled; this is harmless because the
                // download has already finished.
                handler.post {
                    dismiss()
                    if (apkFile.exists()) installApk(apkFile)
                }
                return                                   // ✅ 成功退出
            } catch (e: Exception) {
                lastError = e
                LogUtils.j("UpdateAppDialog: 第 $attempt 次下载失败: $e")
                // A cancel shows up here as an exception from the flag check or from the cancelled
                // call; the method returns without retrying or notifying the listener.
                if (cancelled) return
                if (attempt < MAX_RETRY) SystemClock.sleep(RETRY_INTERVAL_MS) // 最后一次失败后不再等待
            }
        }

        // ❌ 五次全败
        val msg = lastError?.toString() ?: "unknown"
        // The listener runs on the main thread before the popup is dismissed.
        handler.post {
            statusListener?.onDownloadStatus(-1, msg)
            dismiss()
        }
    }

    private fun downloadToFile(partFile: File, tagFile: File) {
        // Whatever a failed or interrupted attempt left in the partial file becomes the resume
        // offset.
        var offset = if (partFile.exists()) partFile.length() else 0L
        val savedTag = if (tagFile.exists()) tagFile.readText().trim() else ""

        val requestBuilder = Request.Builder()
            .url(url)
            .header("Accept-Encoding", "identity")

        // 有续传数据 → 请求 Range，并带上 If-Range 校验（防服务器 APK 已更新）
        if (offset > 0 && savedTag.isNotEmpty()) {
            // If the server's current validator differs from savedTag, If-Range makes it send the
            // whole file with 200 instead of 206.
            requestBuilder.header("Range", "bytes=$offset-")
                .header("If-Range", savedTag)
        } else {
            // Example: a 1,000,000-byte partial file with no tag gives offset 0 and no Range
            // header, so the later 200 response overwrites the file.
            offset = 0L   // 没有可靠 tag，不冒险续传
        }

        val call = client.newCall(requestBuilder.build())
        activeCall = call

        call.execute().use { response ->
            val body = response.body ?: throw IOException("HTTP ${response.code} 无响应体")

            val append: Boolean   // 写 partFile 时追加还是覆盖
            val total: Long

            when (response.code) {
                206 -> {   // ✅ 服务器支持续传
                    append = true
                    // Example: offset 1,000,000 plus a body of 4,000,000 gives a total of
                    // 5,000,000. An unknown length gives -1, which turns off progress updates and
                    // the size check.
                    total = if (body.contentLength() >= 0) offset + body.contentLength() else -1L
                }
                200 -> {   // 服务器返回完整文件（不支持续传 or If-Range 不匹配）
                    append = false
                    // A full response truncates the partial file (append is false), and counting
                    // restarts from zero.
                    offset = 0L
                    total = body.contentLength()
                }
                416 -> {   // 请求的范围无法满足
                    // 删除分片，下次从头来
                    partFile.delete()
                    // With both files deleted, the next attempt has offset 0 and requests the
                    // whole file.
                    tagFile.delete()
                    throw IOException("HTTP 416，断点已失效，下次从头下载")
                }
                else -> throw IOException("HTTP ${response.code}")
            }

            // 记录 tag：有就更新，没有就删除
            val newTag = response.header("ETag") ?: response.header("Last-Modified")
            // The tag is written before the body is read, so an attempt that is cut off mid-body
            // still leaves a partial file and tag pair that can be resumed.
            if (!newTag.isNullOrEmpty()) {
                tagFile.writeText(newTag)
            } else {
                tagFile.delete()   // 本次没给 tag，清掉避免错续
            }

            LogUtils.j("UpdateAppDialog: HTTP ${response.code} 从 $offset 开始，总大小 $total")

            // Counting from offset makes the percentage cover the whole file, not just this
            // response.
            var downloaded = offset
            // Starting at 0 means the first chunk always updates the UI, because elapsedRealtime
            // is far larger than the interval.
            var lastUiUpdate = 0L

            FileOutputStream(partFile, append).use { fos ->
                body.byteStream().use { input ->
                    val buf = ByteArray(64 * 1024)
                    while (true) {
                        if (cancelled) throw IOException("已取消")
                        val n = input.read(buf)
                        if (n < 0) break
                        fos.write(buf, 0, n)
                        downloaded += n

                        val now = SystemClock.elapsedRealtime()
                        if (total > 0 && now - lastUiUpdate >= UI_UPDATE_INTERVAL_MS) {
                            lastUiUpdate = now
                            // Example: 2,500,000 * 100 / 5,000,000 = 50. Doing the math in Long
                            // keeps the product from overflowing.
                            val percent = (downloaded * 100 / total).toInt()
                            publishProgress(percent)
                        }
                    }
                }
            }

            // The bytes already written stay in the partial file, so the next attempt can resume
            // from its new length if a tag was saved.
            if (total > 0 && downloaded != total) {
                throw IOException("大小不符 $downloaded/$total")
            }
            // Sent even when the total is unknown, so the bar ends at 100.
            publishProgress(100)
        }

        // Reached only when the attempt succeeds.
        activeCall = null
    }

    /**
     * Updates are posted to the main thread and dropped once the popup is no longer showing.
     */
    private fun publishProgress(percent: Int) {
        handler.post {
            if (isShowing) {
                progressBar?.setProgress(percent.coerceIn(0, 100))
            }
        }
    }

    private fun installApk(apkFile: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.e("---7.0以上", "安装")
            // 在 if (Build.VERSION.SDK_INT >= 24) 的内部调用
            try {
                // Needs a FileProvider declared with the authority packageName + ".fileprovider".
                // If it is missing, the exception is caught and printed, and no installer opens.
                val apkUri = FileProvider.getUriForFile(
                    mContext,
                    mContext.packageName + ".fileprovider",
                    apkFile
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                mContext.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.e("---7.0以下", "安装")
            // Below Android N, a plain file URI is passed to the installer.
            val uri = Uri.fromFile(apkFile)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            mContext.startActivity(intent)
        }
    }

    /**
     * Runs on every dismiss, including after success or final failure, when cancelling is a no-op.
     */
    override fun onDismiss() {
        super.onDismiss()
        cancelled = true
        activeCall?.cancel()
    }

    fun setOnDownloadStatusListener(listener: DownloadStatusListener?) {
        this.statusListener = listener
    }
}
