/*
 * Turns a serialized pay-parts payload into domain details. Gson first parses the JSON into the
 * pay-parts DTO. Each nullable text or list is then replaced with an empty value, and every pay
 * action, whether for a single charge or for the whole sum, is passed through the shared action
 * mapper. The result feeds the UI mapper that builds the bottom sheet.
 */
package ru.belnolor.debt.presentation.parts.mapper

import com.google.gson.Gson
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.debt.data.dto.PayInfoDto
import ru.belnolor.debt.domain.entity.PayPartsDetailsData

internal class PayPartsDataMapper(
    private val gson: Gson,
    private val actionMapper: ActionDtoMapper
) {

    fun map(payload: SerializedField): PayPartsDetailsData {
        // Deserializes with the type stored alongside the payload, so the JSON must match the DTO
        // that this type describes.
        val payPartsInfo =
            gson.fromJson<PayInfoDto.PayInfoPartsDto>(payload.json, payload.type)

        // A missing title, subtitle or charge list becomes an empty string or an empty list. A
        // charge without an id or cost gets an empty string, and the cost is the text form of its
        // numeric value.
        return PayPartsDetailsData(
            title = payPartsInfo.title.orEmpty(),
            subtitle = payPartsInfo.subtitle.orEmpty(),
            items = payPartsInfo.charges?.map { item ->
                PayPartsDetailsData.PayPartsUiItem(
                    id = item.id.orEmpty(),
                    cost = item.cost?.value?.toString().orEmpty(),
                    status = item.status.orEmpty(),
                    block = item.pay?.let {
                        // A charge with no pay block gets a null block, which later leaves its
                        // card without a button title or click target.
                        PayPartsDetailsData.ActionPayPartsUiBlock(
                            title = it.title.orEmpty(),
                            action = actionMapper.map(it.action)
                        )
                    }

                )
            }.orEmpty(),
            actionButton = payPartsInfo.pay?.let {
                // The button id is the text form of the action, and the style is always night
                // primary, whatever the payload holds.
                ActionButtonUiBlock(
                    id = it.action.toString(),
                    title = it.title.orEmpty(),
                    style = ActionButtonUiBlockStyle.NIGHT_PRIMARY,
                    action = actionMapper.map(it.action)
                )
            }

        )
    }
}
