/*
 * Converts a parsed MaasInfoResponse into MaasData, replacing each missing string with an empty
 * one and dropping the payload.
 */
package ru.belnolor.maas.data

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.maas.domain.MaasData

class MaasMapper(
    private val jsonReader: JsonReader
) {
    fun map(response: MaasInfoResponse): MaasData {
        return MaasData(
            carId = response.carId.orEmpty(),
            tariffId = response.tariffId.orEmpty(),
            confirmationData = response.confirmationData?.let(jsonReader::toJsonString),
            title = response.title.orEmpty(),
            vehicleNumber = response.vehicleNumber.orEmpty(),
            fuel = response.fuel.orEmpty(),
            description = response.description.orEmpty(),
            reserveButtonText = response.reserveButtonText.orEmpty()
        )
    }
}
