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

/**
 * Copies [file] (a JPEG) into the device's pictures, in the [folderName] album.
 */
fun saveToGallery(context: Context, folderName: String, file: File) {
    val values = android.content.ContentValues().apply {
        put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.name)
        put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, "${android.os.Environment.DIRECTORY_PICTURES}/$folderName")
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
}
