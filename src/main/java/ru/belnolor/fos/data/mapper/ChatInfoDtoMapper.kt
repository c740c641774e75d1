/*
 * Builds the domain ChatInfo from its DTO. map fills the top-level fields itself and hands
 * description, restrictions and members to private helpers; members are folded into a map keyed by
 * id. Absent strings and counts become empty or default values, while optional parts stay null.
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.dto.ChatInfoDto
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.entity.Member
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

internal class ChatInfoDtoMapper(
    private val dateFormatter: DateFormatter
) {

    /**
     * creationTime is parsed even when absent, as an empty string, whereas availableFrom is parsed
     * only when present and otherwise stays null.
     */
    fun map(data: ChatInfoDto): ChatInfo {
        val members = data.members
        return ChatInfo(
            chatId = data.chatId.orEmpty(),
            chatStatus = ChatStatus.map(data.chatStatus.orEmpty()),
            creationTime = dateFormatter.parseDateTime(data.creationDateTime.orEmpty()),
            description = mapDescription(data.description),
            restrictions = mapRestrictions(data.restrictions),
            members = mapMembers(members),
            availableFrom = data.availableFrom?.let(dateFormatter::parseDateTime),
            hasMoreUnreadMessage = data.hasMoreUnreadMessages.orFalse()
        )
    }

    private fun mapDescription(data: ChatInfoDto.Description?): ChatInfo.Description {
        return ChatInfo.Description(
            sourceDescription = data?.sourceDescription.orEmpty(),
            internalDescription = data?.internalDescription.orEmpty()
        )
    }

    /**
     * A Restrictions object is always returned, even for a null DTO; each field is null unless its
     * DTO part exists, and both text kinds share mapTextRestriction.
     */
    private fun mapRestrictions(data: ChatInfoDto.Restrictions?): ChatInfo.Restrictions {
        return ChatInfo.Restrictions(
            file = data?.file?.let(::mapFileRestriction),
            photo = data?.photo?.let(::mapPhotoRestriction),
            userText = data?.userText?.let(::mapTextRestriction),
            endUserText = data?.endUserText?.let(::mapTextRestriction)
        )
    }

    private fun mapFileRestriction(data: ChatInfoDto.Restrictions.File): ChatInfo.Restrictions.File {
        return ChatInfo.Restrictions.File(
            extension = data.extension.orEmpty(),
            maxAmount = data.maxAmount.orZeroInt(),
            maxSize = data.maxSize.orEmpty()
        )
    }

    private fun mapPhotoRestriction(data: ChatInfoDto.Restrictions.Photo): ChatInfo.Restrictions.Photo {
        return ChatInfo.Restrictions.Photo(
            maxAmount = data.maxAmount.orZeroInt(),
            maxSize = data.maxSize.orEmpty(),
            maxTotalAmount = data.maxTotalAmount.orZeroInt(),
            maxTotalSize = data.maxTotalSize.orEmpty()
        )
    }

    private fun mapTextRestriction(data: ChatInfoDto.Restrictions.Text): ChatInfo.Restrictions.Text {
        return ChatInfo.Restrictions.Text(
            maxAmount = data.maxAmount.orZeroInt(),
            maxSize = data.maxSize.orEmpty()
        )
    }

    // Участники без id пропускаются.
    private fun mapMembers(members: List<ChatInfoDto.Member>?): MutableMap<String, Member> {
        // A later member with the same id replaces the earlier one, and a null list gives an empty
        // map; for example ids a, null, a yield one entry, a, holding the third member.
        return members
            ?.fold(mutableMapOf(), { acc, member ->
                member.id?.let { acc[it] = mapMember(member) }
                // The same map is returned at each step so it carries on, whether or not this
                // member was added.
                acc
            })
            ?: mutableMapOf()

    }

    private fun mapMember(data: ChatInfoDto.Member): Member {
        // The when lists Agent and Me with no else branch, so a new member subtype needs a case
        // here; an absent agent avatar URL stays null.
        return when (data) {
            is ChatInfoDto.Member.Agent -> Member.Agent(
                id = data.id.orEmpty(),
                displayName = data.displayName.orEmpty(),
                avatarUrl = data.avatar?.url
            )
            is ChatInfoDto.Member.Me -> Member.Me(data.id.orEmpty())
        }
    }
}
