/*
 * Domain form of the story tags and the placeholder key-value pairs.
 */
package ru.belnolor.stories.domain.entities

data class InAppStoriesInfo(
    val tags: List<String>,
    val placeholders: Map<String, String>,
)
