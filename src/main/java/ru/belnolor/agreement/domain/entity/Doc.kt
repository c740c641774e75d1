/*
 * A document's display name and the url it is opened from.
 */
package ru.belnolor.agreement.domain.entity

data class Doc(
    val name: String,
    val url: String,
)
