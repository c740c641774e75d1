package ru.belnolor.helpdesk_api.domain.entity

import java.io.File

/** What the helpdesk editor collected for the request [id]: its text and attached images. */
data class HelpdeskCollectedData(
    val id: String,
    val message: String,
    val files: List<File>,
) {
    val images: List<String> get() = files.map { it.toString() }
}
