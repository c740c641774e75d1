/*
 * Defines serializable navigation routes: a paged chat list, and a chat with an optional uuid.
 */
package ru.belnolor.fos.navigation

import kotlinx.serialization.Serializable

sealed interface FosPath {
    @Serializable
    data class ChatList(val pageIndex: Int) : FosPath

    @Serializable
    data class Chat(val uuid: String? = null) : FosPath
}
