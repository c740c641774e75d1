/*
 * Models a chat message as immutable data, where the sealed Payload selects one content kind and
 * Status records delivery state. Photo and file payloads hold either remote URLs or local
 * references. Updates go through copy so that every change yields a new value.
 */
package ru.belnolor.fos.domain.entity

import android.net.Uri
import kotlinx.datetime.LocalDateTime

data class Message(
    val id: String,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
    val authoredBy: String,
    val payload: Payload,
    val status: Status
) {

    sealed class Payload {

        data class SimpleText(
            val text: String
        ) : Payload()

        data class RichText(
            val markup: String
        ) : Payload()

        data class SystemNotification(
            val text: String
        ) : Payload()

        data class Photos(
            val photos: List<Photo>
        ) : Payload() {

            /**
             * Both subclasses supply content and preview through this constructor. Local passes
             * the same uri string for both, so a local photo has no separate preview.
             */
            abstract class Photo(
                open val content: String,
                open val preview: String,
            )

            data class Remote(
                val contentUrl: String,
                val previewUrl: String
            ) : Photo(contentUrl, previewUrl)

            data class Local(
                val uri: Uri
            ) : Photo(uri.toString(), uri.toString())
        }

        data class File(
            val content: Content,
            val isDownloading: Boolean = false
        ) : Payload() {

            data class Content(
                val fileName: String,
                val contentType: String,
                val url: String,
                val localPath: String? = null
            )

            /**
             * Returns a new File with only content.localPath replaced. isDownloading and the other
             * content fields keep their current values.
             */
            fun withLocalPath(path: String) = copy(
                content = content.copy(localPath = path)
            )
        }

        /**
         * selectedOptionId is null when no option is selected. Otherwise it is expected to name an
         * entry of options, though nothing here checks that.
         */
        data class ActionSingleChoice(
            val headerText: String,
            val options: Map<String, Option>,
            val selectedOptionId: String? = null
        ) : Payload() {

            data class Option(
                val id: String,
                val text: String,
                val type: String
            )
        }

        data object Undefined : Payload()
    }

    enum class Status { PENDING, SENT, ERROR, UNDEFINED }
}
