/*
 * Uploads damage photos for a rent stage as a single multipart form request and wraps the photos
 * the server returns in a result.
 */
package ru.belnolor.review.data.repo

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.review.data.api.ReviewApi
import ru.belnolor.review.domain.entity.ReviewPhotosUploadResult
import ru.belnolor.review.domain.repo.ReviewDamageRepo

internal class ReviewDamageRepoImpl(
    private val reviewApi: ReviewApi
) : ReviewDamageRepo {

    /** Photos go as JPEG parts "photos[i]" along with the rent id and stage. */
    override suspend fun uploadPhotos(rentId: String, rentStage: String, photos: List<Photo>): ReviewPhotosUploadResult {
        // Every file is sent as JPEG whatever its real format.
        val mediaType = "image/jpeg".toMediaType()
        val body = MultipartBody.Builder().apply {
            // Form type makes each part a named form field.
            setType(MultipartBody.FORM)
            addFormDataPart("rentId", rentId)
            addFormDataPart("rentStage", rentStage)
            // Parts are indexed from zero: two photos give photos[0] and photos[1], each with its
            // file name; an empty list sends only the rent id and stage.
            photos.forEachIndexed { index, photo ->
                addFormDataPart("photos[$index]", photo.file.name, photo.file.asRequestBody(mediaType))
            }
        }.build()
        // A null photo list in the response becomes an empty list.
        return ReviewPhotosUploadResult(reviewApi.uploadPhotos(body).photos.orEmpty())
    }
}
