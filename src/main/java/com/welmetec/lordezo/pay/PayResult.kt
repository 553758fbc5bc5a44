/*
 * Pulls three known keys out of a payment result map and formats them for logging.
 */
package com.welmetec.lordezo.pay

/** 支付宝 payV2 返回的结果：resultStatus、result、memo 三项。 */
class PayResult(private val raw: Map<String, String>?) {
    private var resultStatus: String? = null
    private var result: String? = null
    private var memo: String? = null

    /**
     * Must run before resultStatus() or toString() show values; a null map or a missing key leaves
     * that field null.
     */
    fun parseResult() {
        resultStatus = raw?.get("resultStatus")
        result = raw?.get("result")
        memo = raw?.get("memo")
    }

    fun resultStatus(): String? = resultStatus

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
