/*
 * Tracks one camera session's photos in three state flows. photos is the full list that
 * startSession returns to observers, cameraPhotos holds shots added during the session, and
 * otherPhotos holds updated photos that were not taken in it. startSession must come first, since
 * it resets the timer and seeds the list, and finalize empties all three.
 */
package ru.belnolor.camera.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.common.domain.entity.Photo

class CameraSessionWorker {

    private val photos = MutableStateFlow(emptyList<Photo>())
    private val cameraPhotos = MutableStateFlow(emptyList<Photo>())
    private val otherPhotos = MutableStateFlow(emptyList<Photo>())

    /**
     * Reset by startSession; before that, elapsed time counts from construction.
     */
    private var startTime = System.currentTimeMillis()

    fun startSession(initial: List<Photo>): StateFlow<List<Photo>> {
        startTime = System.currentTimeMillis()
        photos.value = initial
        return photos.asStateFlow()
    }

    fun addPhoto(photo: Photo) {
        // A new shot goes into both the session list and the exposed list.
        cameraPhotos.value = cameraPhotos.value + photo
        photos.value = photos.value + photo
    }

    // A photo taken in this session is dropped; any other photo is remembered in otherPhotos
    fun updatePhoto(photo: Photo) {
        val cameraPhoto = cameraPhotos.value.firstOrNull { it.file == photo.file }
        if (cameraPhoto != null) {
            cameraPhotos.value = cameraPhotos.value - cameraPhoto
        } else {
            otherPhotos.value = otherPhotos.value + photo
        }
        // Matching is by file, and list minus element removes only the first equal entry.
        val allPhoto = photos.value.firstOrNull { it.file == photo.file }
        if (allPhoto != null) {
            photos.value = photos.value - allPhoto
        }
    }

    fun deleteCameraPhotos() {
        // Only the files are deleted; the lists keep their entries until clearPhotos or finalize.
        cameraPhotos.value.forEach { it.file.delete() }
    }

    fun deleteOtherPhotos() {
        otherPhotos.value.forEach { it.file.delete() }
    }

    fun clearPhotos() {
        cameraPhotos.value = emptyList()
        otherPhotos.value = emptyList()
    }

    fun getCameraPhotos() = cameraPhotos.value

    fun getPhotos() = photos.value

    fun getOtherPhotos() = otherPhotos.value

    /**
     * Integer division truncates, so 2500 ms elapsed gives 2.
     */
    fun getElapsedSeconds(): Long = (System.currentTimeMillis() - startTime) / 1000

    fun finalize() {
        clearPhotos()
        photos.value = emptyList()
    }
}
