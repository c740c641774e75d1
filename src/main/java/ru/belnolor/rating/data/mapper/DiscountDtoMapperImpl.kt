/*
 * Maps a discount DTO to the domain Discount, turning each null text into an empty string and a
 * null item list into an empty one.
 */
package ru.belnolor.rating.data.mapper

import com.google.gson.Gson
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rating.data.dto.DiscountDto
import ru.belnolor.rating.domain.entity.Discount

internal class DiscountDtoMapperImpl(private val gson: Gson) : DiscountDtoMapper {

    /**
     * navigationPayload carries the incoming DTO itself as Gson JSON with DiscountDto's class, not
     * the mapped entity.
     */
    override fun map(dto: DiscountDto) = Discount(
        title = dto.title.orEmpty(),
        subtitle = dto.subtitle.orEmpty(),
        amount = dto.amount.orEmpty(),
        items = dto.items.orEmpty().map {
            // Icons go through toIconUrl, and item texts default to empty strings just like the
            // top-level ones.
            Discount.Item(iconUrl = it.iconUrl.toIconUrl(), title = it.title.orEmpty(), amount = it.amount.orEmpty())
        },
        navigationPayload = SerializedField(gson.toJson(dto), DiscountDto::class.java)
    )
}
