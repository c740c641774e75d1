/*
 * Maps the stories network response to the domain entity.
 */
package ru.belnolor.stories.data.mapper

import ru.belnolor.stories.data.dto.InAppStoryResponse
import ru.belnolor.stories.domain.entities.InAppStoriesInfo

class InAppStoriesDtoToEntityMapper {
    /**
     * Missing tags or placeholders become an empty list or map, so the entity never holds nulls.
     */
    fun mapToEntity(response: InAppStoryResponse) = InAppStoriesInfo(
        tags = response.tags.orEmpty(),
        placeholders = response.placeholders.orEmpty(),
    )
}
