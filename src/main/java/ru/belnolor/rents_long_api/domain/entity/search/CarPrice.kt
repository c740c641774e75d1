/*
 * Price of a car in search results, encoded by the custom PriceSerializer; the daily price is
 * always present, while the price for the whole period, with its discount and regular price, may
 * be null.
 */
package ru.belnolor.rents_long_api.domain.entity.search

import kotlinx.serialization.Serializable

import ru.belnolor.rents_long_api.data.network.serializer.PriceSerializer

@Serializable(PriceSerializer::class)
public data class CarPrice(
    val daily: Daily,
    val period: Period?
) {
    public data class Period(
        val formattedValue: FormattedValue,
        val discount: String?,
        val regularPrice: String?,
    )

    public data class Daily(
        val formattedValue: FormattedValue,
    )

    public data class FormattedValue(
        val beforeValue: String,
        val value: String,
        val afterValue: String,
    )
}
