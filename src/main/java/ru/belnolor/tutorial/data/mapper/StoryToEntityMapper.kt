/*
 * Turns one story DTO from the server into the domain Story.
 */
package ru.belnolor.tutorial.data.mapper

import ru.belnolor.tutorial.data.dto.StoryDto
import ru.belnolor.tutorial.domain.Story

interface StoryToEntityMapper {
    fun map(dto: StoryDto): Story
}
