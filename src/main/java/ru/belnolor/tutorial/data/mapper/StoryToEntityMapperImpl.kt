/*
 * Converts a story DTO into a domain story, filling missing texts with empty strings or a string
 * resource.
 */
package ru.belnolor.tutorial.data.mapper

import ru.belnolor.network.ApiUrl
import ru.belnolor.tutorial.R
import ru.belnolor.tutorial.data.dto.StoryDto
import ru.belnolor.tutorial.domain.Story
import ru.belnolor.util.domain.ResourceManager

class StoryToEntityMapperImpl(
    private val apiUrl: ApiUrl,
    private val resourceManager: ResourceManager
) : StoryToEntityMapper {

    override fun map(dto: StoryDto): Story = Story(
        id = dto.id,
        actionTitle = dto.actionTitle ?: resourceManager.getString(R.string.a),
        title = dto.title.orEmpty(),
        description = dto.description.orEmpty(),
        pictureName = dto.name,
        pictureUrl = dto.url?.let { "${apiUrl.baseUrl}$it" }.orEmpty(),
        deepLinkTitle = dto.deepLinkTitle,
        deepLinkUrl = dto.deepLinkUrl
    )
}
