// Stand-in for RxDownload4's Task.download()/Task.file(): downloads the URL with OkHttp into the task's file.
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class Progress(val downloadSize: Long, val totalSize: Long)

private val client by lazy { OkHttpClient() }

fun Task.file(): File = File(savePath, saveName.ifEmpty { getFileNameFromUrl(url) })

/** Written to a ".download" file first, renamed to [file] once complete. */
fun Task.download(): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    val call = client.newCall(Request.Builder().url(url).build())
    emitter.setCancellable { call.cancel() }
    call.execute().use { response ->
        val body = response.body
        if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code} for $url")
        val target = file()
        target.parentFile?.mkdirs()
        // Every download fetches the whole body from byte zero into a fresh .download file,
        // whereas RxDownload4 resumes partial downloads with range requests.
        val tmp = File(target.path + ".download")
        val total = body.contentLength()
        var done = 0L
        emitter.onNext(Progress(0, total))
        tmp.outputStream().use { out ->
            val input = body.byteStream()
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                out.write(buf, 0, n)
                done += n
                emitter.onNext(Progress(done, total))
            }
        }
        if (!tmp.renameTo(target)) throw IOException("cannot write $target")
    }
    emitter.onComplete()
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
