/*
 * Persists the camera photo list in SharedPreferences under the key camera_photos as JSON-encoded
 * PhotoDto strings, using the mapper in both directions. Loading turns any failure into an empty
 * list.
 */
package ru.belnolor.camera.data.repo

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.belnolor.camera.domain.mapper.CameraPhotoMapper
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.common.data.dto.PhotoDto
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.util.android.extensions.stringSetPreference
import kotlin.reflect.KProperty

class CameraCacheRepoImpl(
    private val prefs: SharedPreferences,
    private val gson: Gson,
    private val photoMapper: CameraPhotoMapper
) : CameraCacheRepo {

    private var prefsPhotos by prefs.stringSetPreference(
        ::defaultPhotos,
        ::prefsKey
    )

    /**
     * This clears every key in the injected preferences, not just camera_photos.
     */
    override fun clearCache() = prefs.edit().clear().apply()

    override fun saveCache(value: List<Photo>) {
        prefsPhotos = value.map { gson.toJson(photoMapper.toDto(it), PhotoDto::class.java) }
    }

    override fun loadCache() = try {
        prefsPhotos
            .map { gson.fromJson(it, PhotoDto::class.java) }
            .map { photoMapper.toPhoto(it) }
    } catch (e: Throwable) {
        // A single bad entry or mapping error discards the whole cached list rather than skipping
        // that entry.
        emptyList()
    }

    private companion object {
        fun defaultPhotos() = emptyList<String>()
        fun prefsKey(property: KProperty<*>) = "camera_photos"
    }
}
