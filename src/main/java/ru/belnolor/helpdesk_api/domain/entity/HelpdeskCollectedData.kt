package ru.belnolor.helpdesk_api.domain.entity

/** What the helpdesk editor collected for the request [id]: its text and attached images. */
data class HelpdeskCollectedData(
    val id: String,
    val message: String,
    val images: List<String>,
)
