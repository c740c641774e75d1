/*
 * Serializable pairing of a text with an image URL string, collected in RentInfo's features list.
 */
package ru.belnolor.rents_long_api.domain.entity.rent_info

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val text: String,
    val imageUrl: String
)
