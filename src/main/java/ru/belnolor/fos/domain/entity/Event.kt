package ru.belnolor.fos.domain.entity

/**
 * A change in a chat; [Type.UNKNOWN] for types the app does not know.
 */
data class Event(val type: Type) {

    enum class Type { MESSAGES, CHAT, UNKNOWN }
}
