/*
 * Turns the selling-info response into CarsSellingInfoData and builds the call-request body. Null
 * strings become empty and a null button list becomes empty, so the domain object gets no null
 * text or list.
 */
package ru.belnolor.cars_selling.data.mapper

import ru.belnolor.cars_selling.data.dto.CallRequestDto
import ru.belnolor.cars_selling.data.dto.CarSellingInfoResponse
import ru.belnolor.cars_selling.domain.entity.CarsSellingInfoData
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.components.data.mapper.ButtonDtoMapper

class CarsSellingDtoMapper(
    private val buttonMapper: ButtonDtoMapper,
) {
    /**
     * Each button DTO goes through ButtonDtoMapper, and a missing list yields an empty list
     * instead of null.
     */
    private fun mapButtons(buttons: List<ButtonItemDto>?) =
        buttons?.map(buttonMapper::map) ?: emptyList()

    fun mapInfo(dto: CarSellingInfoResponse) =
        CarsSellingInfoData(
            title = dto.getTitle().orEmpty(),
            subtitle = dto.getSubtitle().orEmpty(),
            additionalSubtitle = dto.getAdditionalSubtitle().orEmpty(),
            buttons = mapButtons(dto.getButtons())
        )

    fun createCallRequest(carId: String) =
        CallRequestDto(
            carId = carId
        )
}
