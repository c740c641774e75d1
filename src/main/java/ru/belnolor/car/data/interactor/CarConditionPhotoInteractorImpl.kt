/*
 * Keeps the car-condition photo list in a state flow seeded from the camera cache, and uploads
 * photos as a multipart form. observePhotos, getPhotos and publishPhotos all share that one state.
 * uploadPhotos leaves the state unchanged and returns the file names from the server.
 */
package ru.belnolor.car.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.domain.interactor.CarConditionPhotoInteractor
import ru.belnolor.car.domain.interactor.CarConditionPhotoObserver
import ru.belnolor.car.domain.interactor.CarConditionPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

internal class CarConditionPhotoInteractorImpl(
    private val carApi: CarApi,
    private val cameraCacheRepo: CameraCacheRepo,
) : CarConditionPhotoInteractor,
    CarConditionPhotoObserver,
    CarConditionPhotoPublisher {

    /**
     * Lazy, so the cache is first read when observePhotos, publishPhotos or getPhotos first
     * touches the state.
     */
    private val photosState by lazy {
        val photos = cameraCacheRepo.loadCache()
        MutableStateFlow<List<Photo>>(photos)
    }

    override fun observePhotos(): Flow<List<Photo>> = photosState

    override fun publishPhotos(photos: List<Photo>) {
        photosState.value = photos
    }

    override suspend fun uploadPhotos(photos: List<Photo>): List<String> {
        val photoFiles = photos.map { it.file }

        val body = MultipartBody.Builder().apply {
            val mediaType = "image/jpeg".toMediaType()
            setType(MultipartBody.FORM)
            addFormDataPart("type", "end-of-rent")

            val photoRequestBodies = photoFiles.map { it.asRequestBody(mediaType) }
            // Parts are named photos[0], photos[1], … in input order, each using its file's own
            // name. An empty list sends only the type field.
            for (index in photoRequestBodies.indices) {
                addFormDataPart("photos[$index]", photoFiles[index].name, photoRequestBodies[index])
            }
        }.build()
        // A null fileNames gives an empty list.
        return carApi.sendCondition(body).fileNames.orEmpty().toList()
    }

    override fun getPhotos(): List<Photo> = photosState.value
}
