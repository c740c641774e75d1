/*
 * Response to a photo upload that adds a photos list to BaseResponse.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The constructor is protected and takes no arguments, so the base fields are always built as
 * false and nulls and photos starts as null.
 */
class ReviewPhotoUploadResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("photos") val photos: List<String>? = null

    /**
     * Equality and hashCode compare only photos and ignore the BaseResponse fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewPhotoUploadResponse) return false
        return photos == other.photos
    }

    override fun hashCode(): Int = photos?.hashCode() ?: 0

    override fun toString(): String = "ReviewPhotoUploadResponse(photos=$photos)"
}
