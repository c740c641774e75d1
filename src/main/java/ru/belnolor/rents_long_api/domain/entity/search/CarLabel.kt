/*
 * One label of a car configuration; id and imageUrl may be null.
 */
package ru.belnolor.rents_long_api.domain.entity.search

import kotlinx.serialization.Serializable

@Serializable
data class CarLabel(
    val id: Int?,
    val title: String,
    val imageUrl: String?,
)
