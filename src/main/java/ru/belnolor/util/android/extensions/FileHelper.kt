package ru.belnolor.util.android.extensions

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

object FileHelper {

    private val MIME_TYPES = mapOf(
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "pdf" to "application/pdf",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "zip" to "application/zip",
        "rar" to "application/x-rar-compressed",
        "wav" to "audio/x-wav",
        "mp3" to "audio/mpeg",
        "gif" to "image/gif",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "txt" to "text/plain",
        "3gp" to "video/*",
        "mpg" to "video/*",
        "mpeg" to "video/*",
        "mpe" to "video/*",
        "mp4" to "video/*",
        "avi" to "video/*",
    )

    fun shareFile(context: Context, file: File, chooserTitle: String? = null): Boolean {
        // The authority must match a provider declared as "<package>.fileprovider". getUriForFile
        // throws IllegalArgumentException for files outside its configured paths.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            file,
        )
        // Lowercasing makes "Report.PDF" match "pdf" and resolve to application/pdf.
        val extension = file.extension.lowercase()
        val mimeType = MIME_TYPES[extension]
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "*/*"

        // Despite the function name, this is a view intent. The read grant lets the chosen app
        // open the content URI.
        val shareIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The chooser needs its own NEW_TASK flag, because the context may not be an Activity.
        // Returns false when no activity accepts the chooser.
        return context.startActivitySafely(
            Intent.createChooser(shareIntent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

}
