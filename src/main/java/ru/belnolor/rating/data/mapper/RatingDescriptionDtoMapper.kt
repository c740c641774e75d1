/*
 * Turns a rating additional-description DTO into domain description entries, choosing the kind of
 * entry from the DTO's type string.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.common.data.dto.rating.RatingAdditionalDescriptionDto
import ru.belnolor.common.domain.entity.rating.RatingDescription

internal class RatingDescriptionDtoMapper {

    fun mapDescriptions(dto: RatingAdditionalDescriptionDto): List<RatingDescription> {
        val descriptions = arrayListOf<RatingDescription>()

        // The list holds at most one entry: "discountRange" gives a Range, "currentProgress" gives
        // a Topic, and any other type, null included, gives an empty list. Missing strings become
        // empty.
        when (dto.type) {
            "discountRange" -> {
                descriptions.add(
                    RatingDescription.Range(
                    title = dto.title.orEmpty(),
                    from = dto.discountFrom.orEmpty(),
                    to = dto.discountTo.orEmpty()
                ))
            }
            "currentProgress" -> {
                descriptions.add(RatingDescription.Topic(
                    title = dto.title.orEmpty(),
                    description = dto.description.orEmpty()
                ))
            }
        }

        return descriptions
    }

}
