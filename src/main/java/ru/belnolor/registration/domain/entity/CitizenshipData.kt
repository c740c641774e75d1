package ru.belnolor.registration.domain.entity

/**
 * A citizenship option: [id] is the code sent with the form, [title] its name.
 */
data class CitizenshipData(
    val id: String,
    val title: Int,
    val isSelected: Boolean,
)
