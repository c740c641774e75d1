/*
 * Saves chat attachments under "chat/files" in the app cache, either downloaded through ChatApi or
 * copied from a Uri read by ExternalFileDecoder. Every file name passes through resolveInDir,
 * which rejects names resolving outside that folder. Only getChatFile creates the folder, so
 * getCacheFile may return a path whose folder does not exist yet.
 */
package ru.belnolor.fos.data.repo

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import ru.belnolor.fos.data.ExternalFileDecoder
import ru.belnolor.fos.data.api.ChatApi
import ru.belnolor.fos.domain.repo.ChatFileRepository
import ru.belnolor.util.domain.DispatchersProvider

internal class ChatFileRepositoryImpl(
    private val context: Context,
    private val dispatchers: DispatchersProvider,
    private val decoder: ExternalFileDecoder,
    private val api: ChatApi,
) : ChatFileRepository {

    private fun getChatFile(fileName: String): File {
        val dir = File(context.cacheDir, "chat/files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return resolveInDir(dir, fileName)
    }

    override fun getCacheFile(fileName: String): File {
        val dir = File(context.cacheDir, "chat/files")
        return resolveInDir(dir, fileName)
    }

    private fun resolveInDir(dir: File, fileName: String): File {
        val file = File(dir, fileName)
        // The trailing separator stops a sibling such as "files2" from passing the prefix check;
        // "../x" resolves to ".../chat/x", so require throws IllegalArgumentException.
        val basePath = dir.canonicalPath + File.separator
        require(file.canonicalPath.startsWith(basePath)) { "Invalid chat file name: $fileName" }
        return file
    }

    /**
     * Cold flow: the download starts on collection, overwrites any same-named file, and emits the
     * absolute path once.
     */
    override fun downloadFile(url: String, fileName: String): Flow<String> = flow {
        val file = getChatFile(fileName)
        withContext(dispatchers.defaultDispatcher) {
            val body = api.downloadFile(url)
            body.use {
                file.outputStream().use { output ->
                    body.byteStream().copyTo(output)
                }
            }
        }
        emit(file.absolutePath)
    }

    override suspend fun saveFile(fileUri: Uri, fileName: String): Uri {
        // The whole content is read into memory before the dispatcher switch.
        val buffer: ByteArray = decoder.readBytes(fileUri)
        val file = getChatFile(fileName)
        withContext(dispatchers.defaultDispatcher) {
            file.outputStream().use {
                it.write(buffer)
            }
        }
        return file.toUri()
    }

    override suspend fun deleteFile(fileUri: Uri) {
        // The delete result is ignored; toFile throws for non-file Uris.
        fileUri.toFile().delete()
    }

    companion object
}
