package ru.belnolor.ride_route_ui.data.interactor

import android.graphics.Bitmap
import android.util.LruCache

/** Route pictures already drawn, per screen ([tag]) and preview; the oldest go first when full. */
internal class RouteCache(maxEntries: Int = MAX_ENTRIES) {

    private val cache = LruCache<String, Bitmap>(maxEntries)

    fun get(previewId: String, tag: String): Bitmap? = cache.get(key(previewId, tag))

    fun put(previewId: String, tag: String, bitmap: Bitmap) {
        cache.put(key(previewId, tag), bitmap)
    }

    private fun key(previewId: String, tag: String) = "$tag/$previewId"

    private companion object {
        const val MAX_ENTRIES = 50
    }
}
