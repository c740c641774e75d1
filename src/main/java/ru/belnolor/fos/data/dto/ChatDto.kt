/*
 * Carries one chat list entry as the server sends it; every field, nested ones too, may be null.
 */
package ru.belnolor.fos.data.dto

/**
 * A chat of the chat list.
 */
data class ChatDto(
    val chatId: String?,
    val chatStatus: String?,
    val description: Description?,
    val lastActivityDateTime: String?,
    val previewMessage: PreviewMessage?,
    val stats: Stats?,
) {
    data class Description(val text: String?)

    data class PreviewMessage(val text: String?)

    data class Stats(val unreadCount: Int?)
}
