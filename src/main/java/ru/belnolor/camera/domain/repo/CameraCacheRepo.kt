package ru.belnolor.camera.domain.repo

import ru.belnolor.camera.domain.entity.CameraAnimationType

/**
 * Keeps a list of camera animations from saveCache until clearCache drops it.
 */
interface CameraCacheRepo {
    fun saveCache(animations: List<CameraAnimationType>)
    fun loadCache(): List<CameraAnimationType>
    fun clearCache()
}
