/*
 * Suspending upload of a rent stage's photos, returning their server ids in one result.
 */
package ru.belnolor.review.domain.repo

import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.review.domain.entity.ReviewPhotosUploadResult

interface ReviewDamageRepo {

    suspend fun uploadPhotos(rentId: String, rentStage: String, photos: List<Photo>): ReviewPhotosUploadResult
}
