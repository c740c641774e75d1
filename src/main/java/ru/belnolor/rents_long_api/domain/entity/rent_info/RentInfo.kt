/*
 * Serializable holder of two lists, FaqItem and Feature, both themselves marked @Serializable so
 * kotlinx.serialization can encode them.
 */
package ru.belnolor.rents_long_api.domain.entity.rent_info

import kotlinx.serialization.Serializable

@Serializable
data class RentInfo(
    val faq: List<FaqItem>,
    val features: List<Feature>
)
