/*
 * Encodes text as a QR code with ZXing at the requested pixel size and copies the module matrix
 * into a black-and-white ARGB bitmap; encode is an alias for generate.
 */
package com.welmetec.lordezo.app.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** 二维码生成（ZXing），内容为空或编码失败时返回 null */
object QrCodeGenerator {

    fun generate(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        } catch (e: WriterException) {
            return null
        }
        // Pixels are row-major, so index i maps to column i % width and row i / width; with width
        // 200, index 405 is (5, 2).
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun encode(content: String?, width: Int, height: Int): Bitmap? = generate(content, width, height)
}
