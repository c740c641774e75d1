package ru.belnolor.rents_long_api.domain.interactor

import kotlinx.coroutines.flow.Flow

import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo

public interface RentsLongInteractor {
    public fun observeRents(): Flow<Data>
    public val data: Data?
    public suspend fun loadRents(period: DatePeriod, selectedRegionCode: String?)
    public suspend fun refreshRents()

    public data class Data(
        val regionsInfo: RegionsInfo,
        val carSegments: List<SelectableCarSegment>,
        val filters: List<SelectableRentFilter<*>>,
        val sortOptions: List<SelectableSortOption>,
        val rentInfo: RentInfo,
        val carConfigurations: List<SelectableCarConfiguration>
    ) {
        // selectedRegionId is non-null, although loadRents accepts a null region code.
        public data class RegionsInfo(val regions: List<DisplayableRegion>, val selectedRegionId: String)
    }
}
