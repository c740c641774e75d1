/*
 * Converts between rent feedback wire formats and domain objects. It turns the dialog DTO into
 * RentFeedbackData and the send reply into RentFeedbackSendResult. It also stores the dialog as
 * Gson JSON inside a SerializedField tagged with RentFeedbackDataDto, and builds the multipart
 * form that carries the collected answers. Missing text fields become empty strings throughout. In
 * the form, the reasons JSON refers to images only by file name, and the attachment parts carry
 * the same file names.
 */
package ru.belnolor.rent_feedback.data.mapper

import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.common.data.mapper.WriteCommentDtoMapper
import ru.belnolor.common.domain.entity.FeedbackProblem
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rent_feedback.data.dto.RentFeedbackDataDto
import ru.belnolor.rent_feedback.data.dto.RentFeedbackDataResponse
import ru.belnolor.rent_feedback.data.dto.RentFeedbackSendReasonDto
import ru.belnolor.rent_feedback.data.dto.RentSendFeedbackResultResponse
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackSendResult
import ru.belnolor.util.extensions.orTrue

internal class RentFeedbackDataDtoMapper(
    private val gson: Gson,
    private val writeCommentDtoMapper: WriteCommentDtoMapper,
) {
    fun toFeedbackData(
        dto: RentFeedbackDataDto,
    ): RentFeedbackData {
        val title = dto.title.orEmpty()
        val subtitle = dto.subtitle.orEmpty()
        val okActionLabel = dto.okButtonText.orEmpty()
        val skipActionLabel = dto.skipButtonText.orEmpty()
        val showSkipButton = dto.showSkipButton.orTrue()
        // A null reasons list gives an empty list. Reasons whose type is neither comment nor
        // checkbox, including a null type, are dropped. An absent id becomes an empty string
        // rather than causing the entry to be skipped.
        val problemReasonCheckList =
            dto.reasons?.mapNotNull { reason ->
                when (reason.type) {
                    "comment" -> {
                        FeedbackProblem.Comment(
                            id = reason.id.orEmpty(),
                            titleWithoutComment = reason.title.orEmpty(),
                            titleWithComment = reason.titleActive.orEmpty(),
                            commentSection = writeCommentDtoMapper.map(reason.details),
                        )
                    }

                    "checkbox" -> {
                        FeedbackProblem.Check(
                            id = reason.id.orEmpty(),
                            title = reason.title.orEmpty(),
                        )
                    }

                    else -> null
                }
            }.orEmpty()

        return RentFeedbackData(
            title = title,
            subtitle = subtitle,
            okActionLabel = okActionLabel,
            skipActionLabel = skipActionLabel,
            showSkipButton = showSkipButton,
            problems = problemReasonCheckList,
        )
    }

    fun toSendResult(
        response: RentSendFeedbackResultResponse,
    ): RentFeedbackSendResult =
        with(response.dialog) {
            RentFeedbackSendResult(
                title = this?.title.orEmpty(),
                subtitle = this?.subtitle.orEmpty(),
                actionLabel = this?.okButtonText.orEmpty(),
            )
        }

    fun toSerializedField(
        resp: RentFeedbackDataResponse,
    ): SerializedField? =
        resp.dialog?.let { dto ->
            SerializedField(
                serializedData = gson.toJson(dto),
                dataClass = RentFeedbackDataDto::class.java,
            )
        }

    fun toMultipartBody(
        rentId: String,
        collectedData: RentFeedbackCollectedData,
    ): MultipartBody =
        MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("rentId", rentId)
            .apply {
                // Checked problems come first, each with only an id, followed by one entry per
                // comment with its message and image file names. For example, checked [p1] plus
                // comment c1 with /x/a.jpg gives two entries, and the second lists a.jpg.
                val reasons = mutableListOf<RentFeedbackSendReasonDto>()

                collectedData.checkedProblems.forEach { reasonId ->
                    reasons += RentFeedbackSendReasonDto(id = reasonId)
                }

                collectedData.comments.forEach { comment ->
                    reasons +=
                        RentFeedbackSendReasonDto(
                            id = comment.id,
                            message = comment.message,
                            images = comment.images.map { File(it).name },
                        )
                }

                // The whole list is sent as a single JSON string in the reasons field.
                addFormDataPart("reasons", gson.toJson(reasons))

                // Images are flattened across comments in the same order as in the reasons JSON,
                // so attachment 0 is the first image of the first comment.
                val images = collectedData.comments.flatMap(RentFeedbackCollectedData.Comment::images)
                // Every file is declared as image/jpeg. asRequestBody reads the file only when the
                // request is written, so a missing file fails at send time, not here.
                val requestBodies = images.map { File(it).asRequestBody("image/jpeg".toMediaTypeOrNull()) }

                // Parts are named attachments[0], attachments[1] and so on, each with the file
                // name taken from its path.
                requestBodies.indices.forEach { index ->
                    addFormDataPart(
                        name = "attachments[$index]",
                        filename = File(images[index]).name,
                        body = requestBodies[index],
                    )
                }
            }.build()
}
