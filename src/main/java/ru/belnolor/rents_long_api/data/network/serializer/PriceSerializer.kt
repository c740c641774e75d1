/*
 * Builds CarPrice from price JSON by first decoding a private surrogate that mirrors the wire
 * shape. Each format string is split at "%" into the text before and after the value. Those parts
 * are stored in a FormattedValue together with the raw value string. Serialization throws.
 */
package ru.belnolor.rents_long_api.data.network.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import ru.belnolor.rents_long_api.domain.entity.search.CarPrice

internal class PriceSerializer : KSerializer<CarPrice> {

    /**
     * daily is required, while byPeriod, discount and beforeDiscountValue may be absent or null.
     */
    @Serializable
    private class PriceSurrogate(val daily: Daily, val byPeriod: Period?) {

        @Serializable
        data class Daily(val format: String, val value: String)

        @Serializable
        data class Period(
            val format: String,
            val value: String,
            val discount: String?,
            val beforeDiscountValue: String?
        )
    }

    private val surrogateSerializer = PriceSurrogate.serializer()

    /**
     * The surrogate's structure is reused under the name CarPrice, matching what deserialize
     * reads.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor(CarPrice::class.simpleName.toString(), surrogateSerializer.descriptor)

    override fun deserialize(decoder: Decoder): CarPrice {
        val surrogate = decoder.decodeSerializableValue(surrogateSerializer)

        return CarPrice(
            daily = surrogate.daily.run {
                // The format "from % a day" gives "from " and " a day". A format without "%"
                // yields only one part, so the destructuring throws. Text after a second "%" is
                // dropped.
                val (before, after) = format.splitByPercent()
                CarPrice.Daily(CarPrice.FormattedValue(before, value, after))
            },
            period = surrogate.byPeriod?.run {
                val (before, after) = format.splitByPercent()
                CarPrice.Period(
                    CarPrice.FormattedValue(before, value, after),
                    discount,
                    beforeDiscountValue
                )
            }
        )
    }

    override fun serialize(encoder: Encoder, value: CarPrice) = error("Класс используется только для десериализации.")

    private fun String.splitByPercent() = split("%")
}
