/*
 * Contract for loading and watching long-term rent listings. Callers start a load with an optional
 * date period and region code, or refresh the current one, and collect the resulting Data from
 * observeRents. The data property may be null, so readers must handle its absence.
 */
package ru.belnolor.rents_long_api.domain.interactor

import kotlinx.coroutines.flow.Flow

import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration

public interface RentsLongInteractor {
    public fun observeRents(): Flow<Data>
    public val data: Data?
    public suspend fun loadRents(period: DatePeriod?, selectedRegionCode: String?)
    public suspend fun refreshRents()

    public data class Data(
        val regionsInfo: RegionsInfo,
        val carSegments: List<CarSegment>,
        val filters: List<Filter>,
        val sortOptions: List<SortOption>,
        val rentInfo: RentInfo,
        val carConfigurations: List<CarConfiguration>
    ) {
        // Lists the available regions together with the id of the selected one, kept as a plain
        // string.
        public data class RegionsInfo(val regions: List<Region>, val selectedRegionId: String)
    }
}
