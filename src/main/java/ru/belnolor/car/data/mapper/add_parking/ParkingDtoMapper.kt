/*
 * Converts a parking DTO into ParkingData, putting an empty string in place of each missing text.
 * The address becomes a card block. Level and place become text-input blocks only when the DTO
 * carries them, and buttons go through ButtonDtoMapper. When the DTO gives no maximum length, both
 * inputs fall back to a two-character limit.
 */
package ru.belnolor.car.data.mapper.add_parking

import ru.belnolor.common.domain.entity.CardUiBlock
import ru.belnolor.common.domain.entity.TextInputUiBlock
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.rent.data.dto.parking.ParkingDto
import ru.belnolor.rent.domain.entity.ParkingData

class ParkingDtoMapper(
    private val buttonDtoMapper: ButtonDtoMapper,
) {

    companion object {
        /**
         * Used only when the level DTO has no maxLength, so an input with no limit from the server
         * accepts up to 2 characters.
         */
        private const val DEFAULT_PARKING_LEVEL_MAX_LEN = 2
        private const val DEFAULT_PARKING_PLACE_MAX_LEN = 2
    }

    /**
     * The id is title and subtitle joined with no separator, e.g. title "Street 5" and subtitle
     * "Gate B" give "Street 5Gate B". A missing address arrives here as two empty strings.
     */
    private fun buildCardBlock(title: String, subtitle: String): CardUiBlock {
        return CardUiBlock(
            id = title + subtitle,
            title = title,
            subTitle = subtitle,
            state = CardUiBlock.State.DEFAULT,
        )
    }

    /**
     * The placeholder text is both the id and the hint, so the id changes whenever the server text
     * changes.
     */
    private fun buildTextInputBlock(placeholder: String, maxLen: Int): TextInputUiBlock {
        return TextInputUiBlock(
            id = placeholder,
            hint = placeholder,
            maxInputLength = maxLen
        )
    }

    fun toParkingData(parkingDto: ParkingDto): ParkingData {
        return ParkingData(
            title = parkingDto.title ?: "",
            address = buildCardBlock(
                parkingDto.address?.title ?: "",
                parkingDto.address?.subtitle ?: ""
            ),
            level = parkingDto.level?.let {
                // A null level in the DTO leaves level null instead of building an empty input. A
                // present level with no text gets an empty hint and id.
                buildTextInputBlock(
                    it.text ?: "",
                    it.maxLength ?: DEFAULT_PARKING_LEVEL_MAX_LEN
                )
            },
            place = parkingDto.place?.let {
                buildTextInputBlock(
                    it.text ?: "",
                    it.maxLength ?: DEFAULT_PARKING_PLACE_MAX_LEN
                )
            },
            buttons = buttonDtoMapper.mapList(parkingDto.buttons ?: emptyList())
        )
    }
}
