package ru.belnolor.belnolor_core.domain.interactor

/**
 * Loads images into the image cache ahead of showing them.
 */
interface ImagePreLoader {
    /** Returns once the image has loaded or failed. */
    suspend fun preload(url: String)

    /** Starts the loads without waiting for them. */
    fun preloadAll(urls: List<String>)
}
