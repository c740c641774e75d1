package ru.belnolor.helpdesk.domain.entity

/** A helpdesk category: the themes a user can write about under it. */
data class HelpdeskGroup(
    val id: String,
    val name: String,
    val themes: List<HelpdeskTheme>,
)
