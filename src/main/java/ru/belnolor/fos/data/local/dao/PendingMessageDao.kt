/*
 * Room access to the pending_messages table, keyed by messageId, where each row also holds its
 * chat and a createdAt string. Inserting with an id already present replaces that row. getMessages
 * reads one chat's rows sorted by createdAt, so updateCreatedAt moves a message within that order.
 */
package ru.belnolor.fos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.belnolor.fos.data.local.entity.PendingMessageEntity

@Dao
interface PendingMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: PendingMessageEntity)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM pending_messages WHERE messageId = :messageId")
    suspend fun getMessage(messageId: String): PendingMessageEntity?

    /** Oldest first, in the order they were written. */
    @Query("SELECT * FROM pending_messages WHERE chatId = :chatId ORDER BY createdAt")
    suspend fun getMessages(chatId: String): List<PendingMessageEntity>

    /**
     * createdAt is stored as text, so ORDER BY compares strings; ISO values written in the same
     * form sort by time.
     */
    @Query("UPDATE pending_messages SET createdAt = :createdAt WHERE messageId = :messageId")
    suspend fun updateCreatedAt(messageId: String, createdAt: String)

    @Query("DELETE FROM pending_messages WHERE messageId = :messageId")
    suspend fun deleteMessage(messageId: String)

    /**
     * Drops only the rows of this chat; other chats keep theirs.
     */
    @Query("DELETE FROM pending_messages WHERE chatId = :chatId")
    suspend fun deleteByChatId(chatId: String)

    /**
     * Clears the pending messages of all chats.
     */
    @Query("DELETE FROM pending_messages")
    suspend fun deleteAll()
}
