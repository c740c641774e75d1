/*
 * Decodes a response whose "configurations" array becomes the list of car configurations.
 */
package ru.belnolor.rents_long_api.domain.entity.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarConfigurations(
    @SerialName("configurations")
    val carConfigurations: List<CarConfiguration>
)
