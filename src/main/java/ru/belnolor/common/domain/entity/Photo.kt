/*
 * Tracks a local photo file within a group through its upload states; the photo and each status
 * are Serializable.
 */
package ru.belnolor.common.domain.entity

import java.io.File
import java.io.Serializable

data class Photo(
    val groupId: String,
    val file: File,
    val status: Status = Status.Pending,
    val sent: Boolean = false
) : Serializable {

    sealed class Status : Serializable {

        object Pending : Status()

        object Uploading : Status()

        object Error : Status()

        data class Done(val id: String) : Status()
    }

    /**
     * Joins groupId and the absolute path, so the same file in two groups gives two keys.
     */
    val uniqueKey: String
        get() = groupId + file.absolutePath
}
