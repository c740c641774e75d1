/*
 * Room access to the pending_inputs table, where chatId is the primary key, so each chat has at
 * most one row; insert overwrites that row, and every read and delete except deleteAll goes by
 * chatId.
 */
package ru.belnolor.fos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.belnolor.fos.data.local.entity.PendingInputEntity

@Dao
interface PendingInputDao {

    /** Replaces the chat's earlier input. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(input: PendingInputEntity)

    /**
     * Null when nothing is saved for the chat.
     */
    @Query("SELECT * FROM pending_inputs WHERE chatId = :chatId")
    suspend fun getByChatId(chatId: String): PendingInputEntity?

    @Query("DELETE FROM pending_inputs WHERE chatId = :chatId")
    suspend fun deleteByChatId(chatId: String)

    /**
     * Clears the saved input of every chat at once.
     */
    @Query("DELETE FROM pending_inputs")
    suspend fun deleteAll()
}
