/*
 * Turns a debts response into domain data. The UI block is kept as a JSON string tagged with
 * DebtsUiDto so it can be deserialized later.
 */
package ru.belnolor.debt.data.mapper

import com.google.gson.Gson
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.data.dto.DebtsResponse
import ru.belnolor.debt.data.dto.DebtsUiDto
import ru.belnolor.debt.domain.entity.DebtsUnpdaidData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.extensions.orFalse

internal class DebtsDtoMapper(
    private val gson: Gson,
    private val toastMapper: ToastNotificationDtoMapper
) {

    fun mapDebts(response: DebtsResponse): DebtsUnpdaidData {
        // uiDataField is null when the response has no ui block. A null data block or flag is
        // handed to orFalse. The toast block is kept only when a notification exists and
        // Feature.PromisedPayment is enabled at the moment of mapping.
        return DebtsUnpdaidData(
            uiDataField = response.ui?.let { dto ->
                SerializedField(
                    data = gson.toJson(dto),
                    type = DebtsUiDto::class.java
                )
            },
            hasUnpaidField = response.data?.hasUnpaid.orFalse(),
            toastBlock = response.notification
                ?.takeIf { Feature.PromisedPayment.isEnabled() }
                ?.let(toastMapper::toUiBlock)
        )
    }
}
