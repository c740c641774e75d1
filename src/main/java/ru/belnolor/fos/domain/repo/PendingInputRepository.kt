package ru.belnolor.fos.domain.repo

/**
 * The unsent text of each chat's input field.
 */
interface PendingInputRepository {

    suspend fun savePendingInput(chatId: String, inputMessage: String)

    suspend fun getPendingInput(chatId: String): String?

    suspend fun clearPendingInput(chatId: String)
}
