/*
 * Parses the field's JSON with Gson into the debts ui DTO and flattens it: empty strings stand in
 * for missing titles, and the buttons go through ButtonDtoMapper.
 */
package ru.belnolor.debt.presentation.unpaid.mapper

import com.google.gson.Gson
import java.util.Locale
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.data.dto.DebtsUiDto
import ru.belnolor.debt.presentation.unpaid.data.DebtsUnpaidDetails

/** Reads the unpaid-debts ui the debts response carried, as DebtsDtoMapper serialized it. */
internal class DebtsUnpaidDetailsDataMapper(
    private val gson: Gson,
    private val buttonDtoMapper: ButtonDtoMapper,
) {

    fun map(field: SerializedField): DebtsUnpaidDetails {
        val dto = gson.fromJson(field.json, DebtsUiDto::class.java)
        // A debt whose cost has value 150.5 and currency "RUB" reads "150.50 RUB", with the
        // decimal mark of the device locale. With no currency the trailing space is trimmed,
        // giving "150.50". With no cost or no value the amount is empty.
        return DebtsUnpaidDetails(
            title = dto.title.orEmpty(),
            debts = dto.debts.orEmpty().map { debt ->
                DebtsUnpaidDetails.Debt(
                    title = debt.title.orEmpty(),
                    amount = debt.cost?.value?.let { value ->
                        String.format(Locale.getDefault(), "%.2f %s", value, debt.cost.currency.orEmpty()).trim()
                    }.orEmpty(),
                )
            },
            buttons = buttonDtoMapper.mapList(dto.buttons),
        )
    }
}
