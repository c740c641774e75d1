/*
 * Serves long-rent API calls from bundled raw JSON resources instead of the network. Each call
 * reads its resource through the injected ResourceManager, decodes it with the shared Json
 * instance, and then suspends for a fixed delay before returning. The arguments are not used, so
 * every call returns the same data.
 */
package ru.belnolor.rents_long.utils

import java.nio.charset.Charset
import java.time.LocalDateTime

import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.data.network.api.LongRentApi
import ru.belnolor.rents_long_api.domain.entity.filter.Filters
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo
import ru.belnolor.rents_long_api.domain.entity.search.CarConfigurations
import ru.belnolor.util.domain.ResourceManager

class LongRentMockApi(
    private val resourceManager: ResourceManager,
) : LongRentApi {

    /**
     * Built with explicitNulls off, so nullable properties that are missing from the bundled JSON
     * decode as null instead of failing.
     */
    private val json = Json(builderAction = ::jsonConfig)

    private fun jsonConfig(builder: JsonBuilder) {
        builder.explicitNulls = false
    }

    private fun readRawResource(resId: Int): String {
        return resourceManager.openRawResource(resId).use {
            // use reads the stream fully and then closes it. The bytes are decoded with the
            // platform default charset.
            val result = String(it.readBytes(), Charset.defaultCharset())
            return@use result
        }
    }

    override suspend fun getFilters(): Filters {
        val responseBody = readRawResource(resId = R.raw.b)
        val result = json.decodeFromString<Filters>(string = responseBody)
        // Decoding runs before the delay, so malformed JSON throws at once without waiting.
        delay(300)
        return result
    }

    override suspend fun searchConfigurations(
        cityId: String,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
    ): CarConfigurations {
        // cityId, startDate and endDate are ignored here.
        val responseBody = readRawResource(resId = R.raw.a)
        val result = json.decodeFromString<CarConfigurations>(string = responseBody)
        delay(500)
        return result
    }

    override suspend fun getRentInfo(): RentInfo {
        val responseBody = readRawResource(resId = R.raw.c)
        val result = json.decodeFromString<RentInfo>(string = responseBody)
        delay(100)
        return result
    }
}
