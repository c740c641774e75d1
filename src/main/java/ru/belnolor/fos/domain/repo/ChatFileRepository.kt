package ru.belnolor.fos.domain.repo

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * The chat's files kept on the device: attachments copied before sending and downloaded files.
 */
interface ChatFileRepository {

    /** The place of the file [fileName] in the chat's files, whether or not it exists yet. */
    fun getCacheFile(fileName: String): File

    /** Downloads [url] into the chat's files as [fileName]; emits the local path once done. */
    fun downloadFile(url: String, fileName: String): Flow<String>

    /** Copies [fileUri] into the chat's files as [fileName] and returns the copy's URI. */
    suspend fun saveFile(fileUri: Uri, fileName: String): Uri

    suspend fun deleteFile(fileUri: Uri)
}
