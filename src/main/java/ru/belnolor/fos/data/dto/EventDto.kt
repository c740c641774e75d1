package ru.belnolor.fos.data.dto

/**
 * What changed in a chat, as the events long poll reports it.
 */
data class EventDto(val eventType: Type?) {

    enum class Type { MESSAGES, CHAT }
}
