/*
 * Switches the user to another region and makes each region-dependent feature refresh or reset its
 * data. It then announces the new region id on a shared flow. Observers read that flow through
 * regionChanges, so they hear about a switch only after every step before the emission has
 * finished.
 */
package ru.belnolor.settings.domain.interactor.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractor
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusPublisher
import ru.belnolor.marketing_hint.domain.interactor.MarketingHintPublisher
import ru.belnolor.poi.domain.interactor.PoiInvalidationTrigger
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.settings.domain.error.SameRegionException
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionObserver
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionPublisher
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.repo.RegionsRepo

internal class ChangeRegionInteractorImpl(
    private val getProfileInteractor: GetProfileInteractor,
    private val getUserRegionInteractor: GetUserRegionInteractor,
    private val regionsRepo: RegionsRepo,
    private val geoZonesInteractor: GeoZonesInteractor,
    private val paidZoneStatusPublisher: PaidZoneStatusPublisher,
    private val marketingHintPublisher: MarketingHintPublisher,
    private val gasStationsInteractor: GasStationsInteractor,
    private val carsPublisher: CarsPublisher,
    private val rentPublisher: RentPublisher,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val poiInvalidationTrigger: PoiInvalidationTrigger,
    private val regionChangesPublisher: MutableSharedFlow<String>,
) : ChangeRegionPublisher, ChangeRegionObserver {

    /**
     * Gives callers the injected publisher typed as a read-only Flow.
     */
    override val regionChanges: Flow<String>
        get() = regionChangesPublisher

    override suspend fun changeRegion(regionId: String) {
        // Rejects a switch to the region already in the profile. Because getUserRegionId falls
        // back to "1", asking for "1" when the profile has no region also throws
        // SameRegionException.
        if (getUserRegionInteractor.getUserRegionId() == regionId) {
            throw SameRegionException
        }
        // The returned region is discarded. If this call throws, none of the refreshes below run
        // and nothing is emitted.
        regionsRepo.getRegion(regionId)
        // Логика смены региона

        carsPublisher.refresh(false)
        // The steps run one after another in this order. If any of them throws, the remaining
        // steps and the emission are skipped.
        rentPublisher.refresh()
        geoZonesInteractor.refreshZones(GeoZoneType.Paid)
        geoZonesInteractor.refreshZones(GeoZoneType.Parking)
        geoZonesInteractor.refreshZones(GeoZoneType.Driving)
        paidZoneStatusPublisher.refresh()
        marketingHintPublisher.refresh()
        poiInvalidationTrigger.invalidate()
        // The returned profile is discarded here.
        getProfileInteractor.getActualProfile()
        gasStationsInteractor.clearCache()
        activeFiltersChanger.reset()

        // tryEmit does not suspend and its Boolean result is not checked. Whether a slow
        // subscriber gets the id depends on how the buffer of the injected flow is set up.
        regionChangesPublisher.tryEmit(regionId)
    }
}
