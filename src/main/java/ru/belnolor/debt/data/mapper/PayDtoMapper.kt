/*
 * Converts raw payment parameters to JSON for the request and reads the unpaid flag back from the
 * payment response.
 */
package ru.belnolor.debt.data.mapper

import com.google.gson.JsonElement
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.debt.data.dto.PayResponse
import ru.belnolor.debt.domain.entity.PayResultData
import ru.belnolor.util.extensions.orFalse

internal class PayDtoMapper(
    private val jsonReader: JsonReader
) {

    fun parseParams(params: String): JsonElement {
        return jsonReader.parseJson(params)
    }

    fun mapPayResult(response: PayResponse): PayResultData {
        // A missing data block or flag is passed to orFalse.
        return PayResultData(hasUnpaidField = response.data?.hasUnpaid.orFalse())
    }
}
