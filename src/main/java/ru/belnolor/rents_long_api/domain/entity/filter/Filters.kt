/*
 * Serializable bundle of regions, filters, car segments and sort options; car segments use the key
 * "pools".
 */
package ru.belnolor.rents_long_api.domain.entity.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Filters(
    val regions: List<Region>,
    val filters: List<Filter>,
    @SerialName("pools") val carSegments: List<CarSegment>,
    val sortOptions: List<SortOption>
)
