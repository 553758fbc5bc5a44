// Stand-in for RxDownload4's utils: the file name at the end of a URL's path.
package zlc.season.rxdownload4.utils

fun getFileNameFromUrl(url: String): String =
    url.substringBefore('#').substringBefore('?').substringAfterLast('/')
