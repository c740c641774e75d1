package ru.belnolor.cars.domain.entity

/** The story a car card offers: its id, the values put into its placeholders and its tags. */
data class CarStory(
    val id: String,
    val placeholders: Map<String, String>,
    val tags: List<String>,
)
