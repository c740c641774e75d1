package ru.belnolor.fos.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The unsent text of a chat's input field, one per chat.
 */
@Entity(tableName = "pending_inputs")
data class PendingInputEntity(
    @PrimaryKey
    val chatId: String,
    val inputMessage: String,
)
