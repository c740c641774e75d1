/*
 * Turns a possibly null prize DTO into a ShakerPrize by an exact match on its type string, with
 * empty text in place of a missing value.
 */
package ru.belnolor.challenge_shaker.data.mapper

import ru.belnolor.challenge_shaker.data.dto.PrizeDto
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrize
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeType

internal class ShakerPrizeDtoMapper {
    /**
     * A null dto, a null type or an unmatched string such as "Bonus" gives UNKNOWN, and a null dto
     * or value gives an empty value.
     */
    fun map(dto: PrizeDto?): ShakerPrize {
        return ShakerPrize(
            type = when (dto?.type) {
                "promocode" -> ShakerPrizeType.PROMOCODE
                "bonus" -> ShakerPrizeType.BONUS
                "discount" -> ShakerPrizeType.DISCOUNT
                "freeReserveMinutes" -> ShakerPrizeType.FREE_RESERVE_MINUTES
                "carLotteryCode" -> ShakerPrizeType.CAR_LOTTERY_CODE
                else -> ShakerPrizeType.UNKNOWN
            },
            value = dto?.value.orEmpty(),
        )
    }
}
