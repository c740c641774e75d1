/*
 * Copies the inserted, updated and deleted entries of a messages diff into the domain
 * MessagesDiff, with nulls turned empty by orEmpty.
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.dto.MessagesDiffDto
import ru.belnolor.fos.domain.entity.MessagesDiff

internal class MessagesDiffDtoMapper {

    fun map(diff: MessagesDiffDto): MessagesDiff {
        return MessagesDiff(diff.inserted.orEmpty(), diff.updated.orEmpty(), diff.deleted.orEmpty())
    }
}
