package ru.belnolor.rents_long_api.domain.entity.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.belnolor.rents_long_api.data.network.serializer.FilterValuesSerializer
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption

/**
 * The JSON key "poolId" fills segmentId. filterValues needs FilterValuesSerializer because
 * its keys and values are the filter group and item ids.
 */
@Serializable
data class CarConfiguration(
    val id: Int,
    val title: String,
    val labels: List<CarLabel>,
    @SerialName("poolId")
    val segmentId: CarSegment.Id,
    val price: CarPrice,
    val imageUrl: String,
    @Serializable(with = FilterValuesSerializer::class)
    val filterValues: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
    val sortValues: Map<SortOption.SortType, Int>
)
