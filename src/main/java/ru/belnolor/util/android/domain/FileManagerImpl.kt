package ru.belnolor.util.android.domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import ru.belnolor.util.domain.FileManager

class FileManagerImpl(private val context: Context) : FileManager {

    override fun getFileFromUri(uri: String): File? = runCatching {
        val source = Uri.parse(uri)
        val target = File(context.cacheDir, getFileName(uri))
        context.contentResolver.openInputStream(source)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
            target
        }
    }.getOrNull()

    override fun getFileName(uri: String): String {
        val parsed = Uri.parse(uri)
        val displayName = runCatching {
            context.contentResolver.query(parsed, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
        return displayName ?: parsed.lastPathSegment.orEmpty()
    }
}
