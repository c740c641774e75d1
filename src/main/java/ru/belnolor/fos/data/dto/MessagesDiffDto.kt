package ru.belnolor.fos.data.dto

/**
 * Ids of the messages created, changed and removed since the asked time.
 */
data class MessagesDiffDto(
    val inserted: List<String>?,
    val updated: List<String>?,
    val deleted: List<String>?,
)
