package ru.belnolor.rent.domain.interactor

import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rent.domain.entity.RentCameraData
import ru.belnolor.rent.domain.entity.RentStopData
import ru.belnolor.util.data.LatLon

/** The steps of stopping a rent: the stop screen, the photos, the parking place. */
interface RentInteractor {

    suspend fun fetchRentStopData(isSilentReload: Boolean): RentStopData

    suspend fun loadCameraData(): RentCameraData

    /** The parking dialog for the car's place, serialized for the add-parking screen. */
    suspend fun loadParkingDialogData(location: LatLon?): SerializedField

    /** Keeps the parking level and place for the end of the rent. */
    fun saveParkingData(level: String?, place: String?, payloadParams: String)

    fun completeRentStop()
}
