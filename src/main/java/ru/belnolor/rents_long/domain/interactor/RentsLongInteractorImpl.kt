/*
 * Builds the long-rent screen data from filters, rent info, the user profile and a configuration
 * search, and publishes it through a shared flow that keeps only the latest result. loadRents
 * reuses cached filters and rent info when the repositories have them, while refreshRents fetches
 * them again. Both go through loadDataInternal, which loads the inputs in parallel, picks a region
 * and then runs the search. Each successful load replaces the single replayed value, which both
 * the data property and observeRents subscribers read.
 */
package ru.belnolor.rents_long.domain.interactor

import java.time.LocalDateTime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.belnolor.rents_long.data.network.api.LongRentApi
import ru.belnolor.rents_long.data.repository.filter.FilterRepository
import ru.belnolor.rents_long.data.repository.rent_info.RentInfoRepository
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.entity.filter.Filters
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.Region as EntityRegion
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

internal class RentsLongInteractorImpl(
    private val filterRepository: FilterRepository,
    private val rentInfoRepository: RentInfoRepository,
    private val profileInteractor: GetProfileInteractor,
    private val longRentApi: LongRentApi,
) : RentsLongInteractor {

    /**
     * With replay 1, emit stores the value even when nothing is collecting, so late subscribers
     * still get the latest Data.
     */
    private val mutableDataFlow = MutableSharedFlow<RentsLongInteractor.Data>(1)
    private val dataFlow = mutableDataFlow.asSharedFlow()

    /**
     * Stays null until the first load has emitted.
     */
    override val data: RentsLongInteractor.Data? get() = mutableDataFlow.replayCache.firstOrNull()

    // Uses the profile's region when it is among the available ones, otherwise the first region.
    private fun findRegionCode(
        regions: List<Region>,
        profileRegion: EntityRegion?
    ): String = regions.first().code.let {
        // Example: with regions A and B, a profile region B gives B, while a profile region C or
        // none gives A. An empty regions list makes first() throw.
        profileRegion?.let { region -> regions.find { r -> r.code == region.code }?.code } ?: it
    }

    private suspend fun loadDataInternal(
        start: LocalDateTime?,
        end: LocalDateTime?,
        selectedRegionCode: String?,
        filters: Filters?,
        rentInfo: RentInfo?,
    ) {
        coroutineScope {
            // A cached value is wrapped in an already completed Deferred so awaitAll can handle it
            // like a fetch, and only missing inputs start requests.
            val getFiltersAsync: Deferred<Filters> = filters?.let { CompletableDeferred(it) }
                ?: async { filterRepository.fetchActualFilters() }
            val getRentInfoAsync: Deferred<RentInfo> = rentInfo?.let { CompletableDeferred(it) }
                ?: async { rentInfoRepository.fetchActualRentInfo() }
            val getProfileAsync = async { profileInteractor.fetchProfile() }
            // The results come back in argument order but with a common supertype, hence the casts
            // below. If any request fails, awaitAll throws, coroutineScope cancels the rest and
            // nothing is emitted.
            val (filters, rentInfo, profile) = awaitAll(
                getFiltersAsync,
                getRentInfoAsync,
                getProfileAsync
            )
            filters as Filters
            rentInfo as RentInfo
            profile as Profile

            // A caller-supplied code is used as given and is not checked against filters.regions.
            val regionCode = selectedRegionCode ?: findRegionCode(filters.regions, profile.region)
            // This search runs only after the awaits because it needs the resolved region code.
            val configurations = longRentApi.searchConfigurations(regionCode, start, end)
            val data = RentsLongInteractor.Data(
                regionsInfo = RentsLongInteractor.Data.RegionsInfo(filters.regions, regionCode),
                carSegments = filters.carSegments,
                filters = filters.filters,
                sortOptions = filters.sortOptions,
                rentInfo = rentInfo,
                carConfigurations = configurations.carConfigurations,
            )
            mutableDataFlow.emit(data)
        }
    }

    /**
     * Only filters and rent info can come from cache; the profile is fetched on every call.
     */
    override suspend fun loadRents(period: DatePeriod?, selectedRegionCode: String?) {
        loadDataInternal(
            start = period?.start,
            end = period?.end,
            selectedRegionCode = selectedRegionCode,
            filters = filterRepository.getCachedFilters(),
            rentInfo = rentInfoRepository.getCachedRentInfo(),
        )
    }

    override fun observeRents(): Flow<RentsLongInteractor.Data> = dataFlow

    override suspend fun refreshRents() {
        // Passing null for every input forces fresh fetches, searches without a period and picks
        // the region again from the profile.
        loadDataInternal(
            start = null,
            end = null,
            selectedRegionCode = null,
            filters = null,
            rentInfo = null,
        )
    }
}
