/*
 * Serializable pair of a title and a text; RentInfo holds these in its faq list.
 */
package ru.belnolor.rents_long_api.domain.entity.rent_info

import kotlinx.serialization.Serializable

@Serializable
data class FaqItem(
    val title: String,
    val text: String
)
