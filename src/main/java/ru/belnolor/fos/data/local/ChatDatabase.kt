/*
 * Declares the Room database with two tables, pending outgoing messages and pending inputs, and
 * exposes one DAO per table; Room generates the implementation.
 */
package ru.belnolor.fos.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.belnolor.fos.data.local.dao.PendingInputDao
import ru.belnolor.fos.data.local.dao.PendingMessageDao
import ru.belnolor.fos.data.local.entity.PendingInputEntity
import ru.belnolor.fos.data.local.entity.PendingMessageEntity

/**
 * Schema export is off and the version is 1, so any column change needs a version bump.
 */
@Database(
    entities = [
        PendingMessageEntity::class,
        PendingInputEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class ChatDatabase : RoomDatabase() {

    abstract fun pendingMessageDao(): PendingMessageDao
    abstract fun pendingInputDao(): PendingInputDao

    companion object
}
