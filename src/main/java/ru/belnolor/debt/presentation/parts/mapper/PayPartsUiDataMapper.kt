/*
 * Builds the pay-parts bottom sheet state from domain details, the id of the part being paid and
 * two loading flags. map assembles a header, a lazy list of card buttons separated by spacers, and
 * an optional button for paying the full sum. buildCardButtons fills the card list, delegating
 * each card to createCardButtonUiData and each gap to createSpaceUiData. The flags decide which
 * card shows a loader, and they disable the other controls while either payment is loading.
 * mapHeader converts the header block separately for the sheet's header view.
 */
package ru.belnolor.debt.presentation.parts.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.debt.domain.entity.PayPartsDetailsData
import ru.belnolor.debt.presentation.parts.data.PayFullClickDataPayload
import ru.belnolor.debt.presentation.parts.data.PayPartsCardButtonData
import ru.belnolor.debt.presentation.parts.data.PayPartsCardButtonUiData
import ru.belnolor.debt.presentation.parts.data.PayPartsClickDataPayload
import ru.belnolor.debt.presentation.parts.data.TitledDetailsPayParts
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildLazyList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class PayPartsUiDataMapper(
    private val bottomSheetHeaderMapper: BottomSheetHeaderUiDataMapper
) {

    private fun buildCardButtons(
        data: PayPartsDetailsData,
        currentPaymentPartId: String?,
        paymentPartLoader: Boolean,
        paymentFullLoader: Boolean,
        list: MutableList<UiData>
    ) {
        // Appends to the list it is given, so the cards keep the same order as the domain items.
        data.items.forEachIndexed { index, item ->
            val cardData = if (currentPaymentPartId == item.id && paymentPartLoader) {
                PayPartsCardButtonData.Loading(
                    stubTitle = item.status.toComponentText(),
                    stubSubtitle = item.cost.toComponentText()
                )
            } else {
                PayPartsCardButtonData.Content(
                    title = item.status.toComponentText(),
                    subTitle = item.cost.toComponentText(),
                    buttonTitle = item.block?.title?.toComponentText(),
                    enabled = !paymentPartLoader && !paymentFullLoader
                )
            }
            list.addLazy {
                createCardButtonUiData(
                    item,
                    cardData,
                )
            }
            // Spacers go only between cards, so three items give card, space, card, space, card.
            if (index != data.items.lastIndex) {
                list.addLazy {
                    createSpaceUiData()
                }
            }
        }
    }

    private fun createCardButtonUiData(
        item: PayPartsDetailsData.PayPartsUiItem,
        data: PayPartsCardButtonData
    ): UiData {
        return PayPartsCardButtonUiData(
            itemId = item.id,
            cardButtonData = data,
            clickData = item.block?.action?.let {
                ClickData(
                    id = item.id,
                    payload = PayPartsClickDataPayload(item.id, it)
                )
            }
        )
    }

    private fun createSpaceUiData(): UiData {
        return SpaceUiData(Dimens.itemSpacing)
    }

    fun map(
        data: PayPartsDetailsData,
        currentPaymentPartId: String?,
        paymentPartLoader: Boolean,
        paymentFullLoader: Boolean
    ): TitledDetailsPayParts {

        return TitledDetailsPayParts(
            header = HeaderUiBlock(
                title = data.title,
                subTitle = data.subtitle
            ),
            cardContent = buildLazyList {
                buildCardButtons(
                    data,
                    currentPaymentPartId,
                    paymentPartLoader,
                    paymentFullLoader,
                    this
                )
            },
            items = data.actionButton?.let { actionData ->
                val primaryButtonData = if (paymentFullLoader) {
                    // While the full payment loads, the button shows only a loader, with no title.
                    PrimaryButtonData.Loading(
                        PrimaryButtonStyle.standardStyle
                    )
                } else {
                    PrimaryButtonData.Content(
                        title = actionData.title.toComponentText(),
                        enabled = currentPaymentPartId == null && !paymentPartLoader,
                        style = PrimaryButtonStyle.standardStyle
                    )
                }
                // Wraps the single button with the fixed payload tag "payDebts" and zero side
                // padding. Without an action button, the list is empty.
                listOf(
                    ActionButtonWidgetUiData(
                        id = actionData.id,
                        buttonData = PrimaryButtonUiData(
                            id = actionData.id,
                            primaryButtonData = primaryButtonData,
                            padding = ComponentPadding.button(),
                            clickData = ClickData(
                                id = actionData.id,
                                payload = PayFullClickDataPayload(
                                    "payDebts",
                                    actionData.action
                                )
                            )
                        ),
                        sidePadding = 0
                    )
                )
            }.orEmpty()
        )
    }

    /**
     * Delegates to the shared header mapper; map itself does not call it.
     */
    fun mapHeader(headerUiBlock: HeaderUiBlock): BottomSheetHeaderData {
        return bottomSheetHeaderMapper.createHeaderData(headerUiBlock)
    }
}
