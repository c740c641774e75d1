package ru.belnolor.fos.data.local

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

/**
 * The device copies of the photos the user sent, by message id, so a sent message shows them until
 * it is read back from the server once.
 */
class LocalImagesCache {

    private val images = ConcurrentHashMap<String, List<Uri>>()

    fun save(uris: List<Uri>, messageId: String) {
        images[messageId] = uris
    }

    /** The photos of [messageId], no longer kept after this call; null if none were saved. */
    fun remove(messageId: String): List<Uri>? = images.remove(messageId)

    fun clear() = images.clear()
}
