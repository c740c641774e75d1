package ru.belnolor.util.android.utils

import android.content.Context
import java.io.File
import java.io.InputStream

/**
 * Writes the whole stream to dir/fileName, replacing that file, and closes the stream; null when
 * there is no stream.
 */
fun InputStream?.saveToFile(dir: File, fileName: String): File? {
    val input = this ?: return null
    val file = File(dir, fileName)
    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
    return file
}

/**
 * Deletes everything in the app's cache directory.
 */
fun clearCacheFiles(context: Context) {
    context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
}
