package ru.belnolor.helpdesk.domain.entity

import java.io.File

/** A ticket the user sends to the helpdesk, with the photos attached to it. */
data class HelpdeskTicket(
    val themeId: String,
    val subthemeId: String,
    val name: String,
    val message: String,
    val filePaths: List<File>,
)
