/*
 * Encodes an outgoing chat message as a multipart form body. toMultipart delegates to
 * buildMultipart, which sets the form type and then, by message kind, adds a type part naming the
 * kind. It follows that with the text, the option fields or file bytes read through
 * ExternalFileDecoder.
 */
package ru.belnolor.fos.data.mapper

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.belnolor.fos.data.ExternalFileDecoder
import ru.belnolor.fos.domain.entity.OutgoingMessage

internal class SendMessageRequestMapper(
    private val externalFileDecoder: ExternalFileDecoder
) {

    fun toMultipart(message: OutgoingMessage): MultipartBody {
        return buildMultipart(message)
    }

    private fun buildMultipart(message: OutgoingMessage): MultipartBody {
        return MultipartBody.Builder().apply {
            this.setType(MultipartBody.FORM)
            when (message) {
                is OutgoingMessage.Text -> {
                    this.addFormDataPart("type", "SimpleText")
                        .addFormDataPart("text", message.text)
                }
                is OutgoingMessage.Photos -> {
                    this.addFormDataPart("type", "Photos")
                    // Each photo becomes its own part named files, labelled image/jpeg; an empty
                    // photo list yields only the type part.
                    message.files.forEach { (name, uri) ->
                        val bytes = externalFileDecoder.readBytes(uri)

                        // require throws IllegalArgumentException on an empty read, aborting the
                        // whole body even if earlier photos were already added.
                        require(bytes.isNotEmpty())

                        this.addFormDataPart(
                            name = "files",
                            filename = name,
                            body = bytes.toRequestBody("image/jpeg".toMediaType())
                        )
                    }
                }
                is OutgoingMessage.File -> {
                    // The bytes are read and checked before any part is added; the file part then
                    // reuses MultipartBody.FORM as its media type.
                    val bytes = externalFileDecoder.readBytes(message.fileUri)

                    require(bytes.isNotEmpty())

                    this.addFormDataPart("type", "File")
                        .addFormDataPart(
                            name = "files",
                            filename = message.fileName,
                            body = bytes.toRequestBody(MultipartBody.FORM)
                        )
                }
                is OutgoingMessage.SelectedOption -> {
                    val selectedOption = message.option
                    // Sends the chosen option's id, text and type together with the id of the
                    // message being answered.
                    this.addFormDataPart("type", "ActionSelectedOption")
                        .addFormDataPart("optionId", selectedOption.id)
                        .addFormDataPart("optionText", selectedOption.text)
                        .addFormDataPart("optionType", selectedOption.type)
                        .addFormDataPart("replyMessageId", message.replyMessageId)
                }
            }
        }
            .build()
    }

    private companion object
}
