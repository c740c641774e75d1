/*
 * Turns a URI string into a display name and into a copy of the file in the app's cache directory.
 * The copy is named with getFileName.
 */
package ru.belnolor.util.android.domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import ru.belnolor.util.domain.FileManager

class FileManagerImpl(private val context: Context) : FileManager {

    override fun getFileName(uriString: String): String {
        val uri = Uri.parse(uriString)
        // A failed query gives null, so the name falls back to the URI's last path segment or an
        // empty string.
        val displayName = runCatching {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
        return displayName ?: uri.lastPathSegment.orEmpty()
    }

    override fun getFileFromUri(uriString: String): File? = runCatching {
        val uri = Uri.parse(uriString)
        // Only the final name part is kept, and a blank name becomes "file". A copy with the same
        // name overwrites an earlier one.
        val file = File(context.cacheDir, File(getFileName(uriString)).name.ifBlank { "file" })
        // Null when the stream cannot be opened or any step throws.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
            file
        }
    }.getOrNull()
}
