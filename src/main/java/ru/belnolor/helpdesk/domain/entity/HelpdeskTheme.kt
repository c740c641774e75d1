package ru.belnolor.helpdesk.domain.entity

/** A theme of a [HelpdeskGroup]; choosing it opens the write screen for a ticket on it. */
data class HelpdeskTheme(
    val id: String,
    val groupId: String,
    val name: String,
)
