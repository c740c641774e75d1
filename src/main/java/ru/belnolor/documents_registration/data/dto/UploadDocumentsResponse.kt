/*
 * Gson model of the registration documents response: the document list and an optional validation
 * block, each property nullable with a null default, so absent keys come out as null.
 */
package ru.belnolor.documents_registration.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The registration documents with their photo statuses, and the server's verdict on an uploaded
 * photo when it refused it.
 */
data class UploadDocumentsResponse(

    @SerializedName("documents")
    val documents: List<DocumentDto>? = null,

    @SerializedName("validation")
    val validation: ValidationDto? = null,

) : BaseResponse(false, null, null, null) {

    /**
     * Every property is a nullable String; the mapper turns a missing type or comment into an
     * empty string and a missing status into Missed.
     */
    data class DocumentDto(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("status")
        val status: String? = null,
    )

    data class ValidationDto(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
    )
}
