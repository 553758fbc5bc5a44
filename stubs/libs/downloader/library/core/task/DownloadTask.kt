// Stand-in for a downloader library's DownloadTask: what to download and where (the app only builds it).
package downloader.library.core.task

class DownloadTask(val url: String, val taskName: String, val fileName: String, val savePath: String)
