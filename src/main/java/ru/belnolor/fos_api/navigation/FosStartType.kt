package ru.belnolor.fos_api.navigation

import java.io.Serializable

/**
 * How the chats screen starts; it travels in the activity's intent extras.
 */
sealed class FosStartType : Serializable {

    /** The chat list. */
    object Empty : FosStartType()

    /** The chat list on its history page. */
    object OpenHistory : FosStartType()

    /** A new chat above the chat list. */
    object NewChat : FosStartType()

    /** The chat [uuid] above the chat list. */
    data class OpenChat(val uuid: String) : FosStartType()
}
