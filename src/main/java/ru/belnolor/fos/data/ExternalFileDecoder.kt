/*
 * Reads all the content behind a content Uri into memory, returning an empty array when no stream
 * opens or reading throws.
 */
package ru.belnolor.fos.data

import android.content.Context
import android.net.Uri

internal class ExternalFileDecoder(private val context: Context) {

    fun readBytes(uri: Uri): ByteArray {
        return runCatching {
            context.contentResolver.openInputStream(uri)?.use { stream ->
                stream.buffered().use { it.readBytes() }
            } ?: ByteArray(0)
        }.getOrDefault(ByteArray(0))
    }
}
