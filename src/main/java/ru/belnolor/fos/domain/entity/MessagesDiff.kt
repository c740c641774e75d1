package ru.belnolor.fos.domain.entity

/**
 * Ids of the chat's messages created, changed and removed since the last check.
 */
data class MessagesDiff(
    val newIds: List<String>,
    val updatedIds: List<String>,
    val deletedIds: List<String>,
)
