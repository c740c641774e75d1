/*
 * Converts between fix-tariff DTOs and domain objects: requests are built from FixInfoRequestData,
 * and responses become FixInfo with separate UI and destination parts. Missing response fields
 * turn into empty strings, a zero radius or a null badge or confirmation rather than errors.
 * Module, badge and coordinate conversion is delegated to the injected mappers.
 */
package ru.belnolor.fix.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.fix.data.dto.FixTariffRequest
import ru.belnolor.fix.data.dto.FixTariffResponse
import ru.belnolor.fix.domain.entity.FixInfo
import ru.belnolor.fix.domain.entity.FixInfoRequestData
import ru.belnolor.util.extensions.orZeroInt

class FixTariffDtoMapper(
    private val jsonReader: JsonReader,
    private val moduleDtoMapper: ModuleDtoMapper,
    private val coordinatesDtoMapper: CoordinatesDtoMapper,
    private val badgeDtoMapper: OldBadgeDtoMapper,
) {

    fun mapToFixInfo(response: FixTariffResponse): FixInfo {
        // A null fixTariff is not rejected; every value derived below falls back to its default,
        // giving a FixInfo with an empty tariffId.
        val fixTariff = response.fixTariff

        // The label text falls back to labelText when it is missing or empty
        val label = fixTariff?.label?.text.takeUnless(String?::isNullOrEmpty) ?: fixTariff?.labelText.orEmpty()
        val badge = fixTariff?.label?.badge?.let(badgeDtoMapper::map)
        val tariffId = fixTariff?.tariffId.orEmpty()
        // The raw JSON tree is re-serialized through jsonReader so the domain object carries it as
        // a string; absent data stays null.
        val confirmationData = fixTariff?.confirmationData?.let(jsonReader::toJsonString)

        // Modules that moduleDtoMapper maps to null are dropped by mapNotNull, and a missing
        // radius becomes 0 through orZeroInt.
        return FixInfo(
            tariffId = tariffId,
            confirmation = confirmationData,
            uiData = FixInfo.UiData(
                title = fixTariff?.title.orEmpty(),
                label = label,
                address = fixTariff?.destination?.address.orEmpty(),
                uiBlocks = fixTariff?.modules?.mapNotNull { moduleDtoMapper.mapModule(it) }.orEmpty(),
                badgeData = badge,
            ),
            destinationData = FixInfo.DestinationData(
                location = coordinatesDtoMapper.toLatLon(fixTariff?.destination?.coordinates),
                radius = fixTariff?.destination?.radiusInMetres.orZeroInt(),
            ),
        )
    }

    fun mapToFixTariffRequest(data: FixInfoRequestData): FixTariffRequest {
        return FixTariffRequest(
            carId = data.carId,
            tariffId = data.tariffId,
            coordinates = LatLonDto(
                latitude = data.coordinates.lat,
                longitude = data.coordinates.lon,
            ),
        )
    }
}
