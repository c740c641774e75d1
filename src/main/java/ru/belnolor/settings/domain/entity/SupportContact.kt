/*
 * A support contact whose list of store links may hold null entries.
 */
package ru.belnolor.settings.domain.entity

data class SupportContact(
    val link: String,
    val storeLinks: List<String?>,
    val label: String,
    val type: String,
)
