package ru.belnolor.fos.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message not yet delivered to the chat [chatId]; [content] is an [EntityContent] as JSON,
 * [createdAt] an ISO date-time.
 */
@Entity(tableName = "pending_messages")
data class PendingMessageEntity(
    @PrimaryKey
    val messageId: String,
    val chatId: String,
    val createdAt: String,
    val content: String,
)
