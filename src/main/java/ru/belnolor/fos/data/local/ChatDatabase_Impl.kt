/*
 * Implements the chat database by hand on a plain SQLite open helper. It creates the two pending
 * tables at version 1, and its two DAOs read and write them with raw SQL through that one helper.
 * Writes replace any row that shares a primary key, and reads go through queryAll, which turns
 * each cursor row into an entity.
 */
package ru.belnolor.fos.data.local

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.belnolor.fos.data.local.dao.PendingInputDao
import ru.belnolor.fos.data.local.dao.PendingMessageDao
import ru.belnolor.fos.data.local.entity.PendingInputEntity
import ru.belnolor.fos.data.local.entity.PendingMessageEntity

/**
 * What Room's annotation processor would generate for [ChatDatabase] (the build runs none): the
 * schema of its two entities and the DAO queries, values bound as parameters. Room.databaseBuilder
 * finds this class by its name.
 */
@Suppress("ClassName")
class ChatDatabase_Impl : ChatDatabase() {

    /**
     * Each DAO is created on first use and wraps the same open helper, so both work on the
     * database that helper opens.
     */
    private val pendingMessageDao by lazy { PendingMessageDaoImpl(openHelper) }
    private val pendingInputDao by lazy { PendingInputDaoImpl(openHelper) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 is passed to the callback; raising it later runs onUpgrade, which changes
        // nothing, so existing tables keep their old columns.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // messageId keys the pending messages and chatId keys the inputs, so a chat can
                // hold many pending messages but at most one input.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pending_messages` (`messageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`messageId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `pending_inputs` (`chatId` TEXT NOT NULL, `inputMessage` TEXT NOT NULL, PRIMARY KEY(`chatId`))")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // The database file name and the context come from Room's configuration; only the callback
        // is built here.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "pending_messages", "pending_inputs")

    /**
     * Empties both tables but keeps their schema.
     */
    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `pending_messages`")
        openHelper.writableDatabase.execSQL("DELETE FROM `pending_inputs`")
    }

    override fun pendingMessageDao(): PendingMessageDao = pendingMessageDao

    override fun pendingInputDao(): PendingInputDao = pendingInputDao
}

/**
 * Runs a read query with bound arguments and maps each row in cursor order. The cursor is closed
 * even if the mapper throws, and a query with no rows gives an empty list.
 */
private fun <T> SupportSQLiteOpenHelper.queryAll(sql: String, args: Array<Any?>, read: (Cursor) -> T): List<T> =
    readableDatabase.query(sql, args).use { cursor -> buildList { while (cursor.moveToNext()) add(read(cursor)) } }

private class PendingMessageDaoImpl(private val helper: SupportSQLiteOpenHelper) : PendingMessageDao {

    /**
     * Looks columns up by name, so the column order of SELECT * does not matter here; a missing
     * column throws.
     */
    private fun read(cursor: Cursor) = PendingMessageEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("messageId")),
        cursor.getString(cursor.getColumnIndexOrThrow("chatId")),
        cursor.getString(cursor.getColumnIndexOrThrow("createdAt")),
        cursor.getString(cursor.getColumnIndexOrThrow("content")),
    )

    override suspend fun insert(message: PendingMessageEntity) {
        val values = ContentValues().apply {
            put("messageId", message.messageId)
            put("chatId", message.chatId)
            put("createdAt", message.createdAt)
            put("content", message.content)
        }
        // With CONFLICT_REPLACE, inserting a messageId already stored replaces that row, so saving
        // the same message twice leaves one row with the later values.
        helper.writableDatabase.insert("pending_messages", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /**
     * Returns null when no row has that id; the id is the primary key, so at most one row can
     * match.
     */
    override suspend fun getMessage(messageId: String) =
        helper.queryAll("SELECT * FROM pending_messages WHERE messageId = ?", arrayOf(messageId), ::read).firstOrNull()

    /**
     * Sorts by the createdAt text, so the order follows the stored strings lexically and is
     * chronological only when they all share one format.
     */
    override suspend fun getMessages(chatId: String) =
        helper.queryAll("SELECT * FROM pending_messages WHERE chatId = ? ORDER BY createdAt", arrayOf(chatId), ::read)

    /**
     * Changes only the time, so the message's place in the getMessages order follows the new
     * value.
     */
    override suspend fun updateCreatedAt(messageId: String, createdAt: String) =
        helper.writableDatabase.execSQL("UPDATE pending_messages SET createdAt = ? WHERE messageId = ?", arrayOf(createdAt, messageId))

    override suspend fun deleteMessage(messageId: String) =
        helper.writableDatabase.execSQL("DELETE FROM pending_messages WHERE messageId = ?", arrayOf(messageId))

    /**
     * Removes every pending message of one chat; other chats keep theirs.
     */
    override suspend fun deleteByChatId(chatId: String) =
        helper.writableDatabase.execSQL("DELETE FROM pending_messages WHERE chatId = ?", arrayOf(chatId))

    override suspend fun deleteAll() = helper.writableDatabase.execSQL("DELETE FROM pending_messages")
}

private class PendingInputDaoImpl(private val helper: SupportSQLiteOpenHelper) : PendingInputDao {

    override suspend fun insert(input: PendingInputEntity) {
        val values = ContentValues().apply {
            put("chatId", input.chatId)
            put("inputMessage", input.inputMessage)
        }
        // A new input for a chat replaces the stored one, keeping one input per chat.
        helper.writableDatabase.insert("pending_inputs", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override suspend fun getByChatId(chatId: String) =
        helper.queryAll("SELECT * FROM pending_inputs WHERE chatId = ?", arrayOf(chatId)) {
            // Reads by position, relying on SELECT * returning chatId and then inputMessage, in
            // the order the table was created with.
            PendingInputEntity(it.getString(0), it.getString(1))
        }.firstOrNull()

    override suspend fun deleteByChatId(chatId: String) =
        helper.writableDatabase.execSQL("DELETE FROM pending_inputs WHERE chatId = ?", arrayOf(chatId))

    override suspend fun deleteAll() = helper.writableDatabase.execSQL("DELETE FROM pending_inputs")
}
