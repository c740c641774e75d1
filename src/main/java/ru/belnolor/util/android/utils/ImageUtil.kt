package ru.belnolor.util.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlin.math.min

/**
 * A file of the app's cache directory.
 */
fun Context.cacheFile(name: String): File = File(cacheDir, name)

object ImageUtil {

    /**
     * Scales the image down (never up) to fit maxWidth x maxHeight, keeping its proportions, and
     * writes it in format at quality to destinationPath. Null when the source can't be decoded or
     * written.
     */
    fun compressImage(
        source: File,
        maxWidth: Float,
        maxHeight: Float,
        format: Bitmap.CompressFormat,
        quality: Int,
        destinationPath: String,
    ): File? = runCatching {
        val bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: return null
        val scale = min(1f, min(maxWidth / bitmap.width, maxHeight / bitmap.height))
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else {
            bitmap
        }
        val destination = File(destinationPath)
        destination.outputStream().use { scaled.compress(format, quality, it) }
        destination
    }.getOrNull()
}
