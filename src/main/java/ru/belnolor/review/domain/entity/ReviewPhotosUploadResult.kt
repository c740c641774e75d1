package ru.belnolor.review.domain.entity

/** Server ids of the uploaded damage photos, in upload order. */
data class ReviewPhotosUploadResult(val result: List<String>)
