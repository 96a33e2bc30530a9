/*
 * Decodes two image files and scales each to the taller height, keeping its aspect ratio. It then
 * draws them left and right on a white canvas and writes the result as a JPEG to the app's cache
 * folder, naming the file by the current time in milliseconds.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream

/**
 * Puts two photos side by side, both at the height of the taller one, into one JPEG file in the
 * cache folder.
 */
object ImgCombiner {
    fun combine(context: Context, firstPath: String, secondPath: String): File {
        val first = BitmapFactory.decodeFile(firstPath)
        val second = BitmapFactory.decodeFile(secondPath)
        val height = maxOf(first.height, second.height)
        // Each width scales by the height ratio in integer math, rounding down; for example, a
        // 400×300 photo next to a 600-tall one becomes 800×600.
        val firstWidth = first.width * height / first.height
        val secondWidth = second.width * height / second.height
        val result = Bitmap.createBitmap(firstWidth + secondWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(first, null, Rect(0, 0, firstWidth, height), null)
        canvas.drawBitmap(second, null, Rect(firstWidth, 0, firstWidth + secondWidth, height), null)
        val file = File(context.cacheDir, "i2v_combined_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        first.recycle()
        second.recycle()
        result.recycle()
        return file
    }
}
