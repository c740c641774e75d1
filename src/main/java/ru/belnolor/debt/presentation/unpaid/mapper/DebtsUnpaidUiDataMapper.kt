/*
 * Builds the unpaid-debts sheet's header and list items from DebtsUnpaidDetails. The header comes
 * from the shared bottom sheet header mapper, each debt becomes a two-value details row, and each
 * server button becomes a primary action widget.
 */
package ru.belnolor.debt.presentation.unpaid.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.debt.presentation.unpaid.data.DebtsUnpaidDetails
import ru.belnolor.debt.presentation.unpaid.data.TitledDetailsDebtsUnpaid
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.components.details_list_item_double.m.delegate.DetailsListItemDoubleMUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The sheet's rows: a name-and-amount row per debt, and the pay buttons, which show a loader
 * while a payment runs. A button's click carries its action.
 */
internal class DebtsUnpaidUiDataMapper(
    private val headerUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val buttonUiBlockMapper: ActionButtonUiBlockMapper,
) {

    /**
     * Only the title is set on the header block; its other fields keep their defaults.
     */
    fun mapHeader(title: String): BottomSheetHeaderData =
        headerUiDataMapper.createHeaderData(HeaderUiBlock(title = title))

    /**
     * Row ids follow list position, so two debts with the same title still get distinct ids:
     * debt_0, debt_1 and so on. isActionsEnabled is passed to every button as its loading state,
     * and each click carries the button's id and action. With no debts the content list is empty.
     */
    fun mapDetails(data: DebtsUnpaidDetails, isActionsEnabled: Boolean) = TitledDetailsDebtsUnpaid(
        title = data.title,
        content = data.debts.mapIndexed { index, debt ->
            DetailsListItemDoubleMUiData(
                id = "debt_$index",
                detailsListItemDoubleData = DetailsListItemDoubleData(name = debt.title.toComponentText(), value = debt.amount.toComponentText()),
            )
        },
        footer = data.buttons.map { button ->
            buttonUiBlockMapper.createPrimaryWidget(
                block = button,
                clickData = ClickData(button.id, button.action),
                loading = isActionsEnabled,
            )
        },
    )
}
