/*
 * Serializable region that pairs a code with its display title.
 */
package ru.belnolor.rents_long_api.domain.entity.filter

import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val code: String,
    val title: String
)
