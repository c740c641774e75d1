package ru.belnolor.registration.domain.entity

/**
 * The older two-way choice: [id] 0 is a Russian citizen, any other a foreigner.
 */
data class CitizenshipDataOld(
    val id: Int,
    val title: Int,
    val isSelected: Boolean,
)
