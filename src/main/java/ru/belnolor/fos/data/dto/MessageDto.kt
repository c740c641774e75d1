/*
 * Mirrors one chat message from the server: its author and one payload, which is simple text, rich
 * text, a system notice, a single-choice action, photos or a file.
 */
package ru.belnolor.fos.data.dto

/**
 * A chat message; [payload] is told apart by its "type" (see ChatTypeAdapterProvider).
 */
data class MessageDto(
    val messageId: String?,
    val createdAt: String?,
    val unreadSince: String?,
    val authoredBy: Author?,
    val payload: Payload?,
) {

    data class Author(val id: String?)

    sealed class Payload {

        data class SimpleText(val text: String?) : Payload()

        data class RichText(val text: String?) : Payload()

        data class SystemNotification(val text: String?) : Payload()

        /**
         * When the constructor is called without options, they default to an empty list, as the
         * photo content does.
         */
        data class ActionSingleChoice(
            val title: String?,
            val options: List<Option> = emptyList(),
        ) : Payload() {
            data class Option(val optionId: String?, val text: String?, val type: String?)
        }

        data class Photos(val content: List<Photo> = emptyList()) : Payload() {
            data class Photo(val original: Link?, val thumbnail: Link?)
        }

        /**
         * content is declared non-null, unlike the fields of the other payloads.
         */
        data class File(val content: Content) : Payload() {
            data class Content(val name: String?, val type: String?, val url: String?)
        }

        data class Link(val url: String?)
    }
}
