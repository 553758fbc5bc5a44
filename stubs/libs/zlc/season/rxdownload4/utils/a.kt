// Stand-in for RxDownload4's utils under its renamed class `a`: `e` is the file name taken from the URL.
package zlc.season.rxdownload4.utils

object a {
    @JvmStatic
    fun e(url: String): String = getFileNameFromUrl(url)
}
