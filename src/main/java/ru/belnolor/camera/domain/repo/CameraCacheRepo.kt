/*
 * Contract for saving, loading and clearing a cached list of photos.
 */
package ru.belnolor.camera.domain.repo

import ru.belnolor.common.domain.entity.Photo

interface CameraCacheRepo {
    fun saveCache(value: List<Photo>)
    fun loadCache(): List<Photo>
    fun clearCache()
}
