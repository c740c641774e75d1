/*
 * Converts in both directions: the server's form description into the screen's data, and the
 * user's collected answers into the multipart body that the report request posts.
 */
package ru.belnolor.forgotten.data.mapper

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.common.data.dto.ForgottenItemDto
import ru.belnolor.forgotten.domain.enitity.ForgottenData
import ru.belnolor.forgotten.navigation.ForgottenSource
import ru.belnolor.forgotten.presentation.ForgottenCollectedData

class ForgottenDtoMapper {

    /** The server's default tab starts selected; a missing photo limit allows no photos. */
    fun map(dto: ForgottenItemDto): ForgottenData = ForgottenData(
        title = dto.title.orEmpty(),
        tabs = dto.tabs.orEmpty().map { tab ->
            ForgottenData.Tab(id = tab.type.orEmpty(), title = tab.title.orEmpty(), selected = tab.type == dto.defaultTab)
        },
        maxCommentLength = dto.maxLength,
        maxAttachedFiles = dto.maxPhotos ?: 0,
    )

    /**
     * The source part is "invoice" only for an Invoice source and "trip" for any other; a null
     * comment is sent as an empty text part.
     */
    fun toMultipartBody(source: ForgottenSource, data: ForgottenCollectedData): MultipartBody =
        MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("rentId", source.rentId)
            .addFormDataPart("source", if (source is ForgottenSource.Invoice) "invoice" else "trip")
            .addFormDataPart("type", data.selectedTabId)
            .addFormDataPart("comment", data.typedComment.orEmpty())
            .apply {
                // Adds one "photos" part per attached file, named after the file and typed as JPEG
                // whatever its content; a null list adds none, and three files give three parts.
                data.attachedFiles.orEmpty().forEach { file: File ->
                    addFormDataPart("photos", file.name, file.asRequestBody("image/jpeg".toMediaType()))
                }
            }
            .build()
}
