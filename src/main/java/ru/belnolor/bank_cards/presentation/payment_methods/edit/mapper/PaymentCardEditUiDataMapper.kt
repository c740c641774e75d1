/*
 * Produces the card edit sheet's header and buttons from the card in its start params; each
 * button's click id is one of the public constants, which the edit view model matches on.
 */
package ru.belnolor.bank_cards.presentation.payment_methods.edit.mapper

import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * The card edit sheet: the card's title as its header, and "make main" (for a card that isn't
 * main yet) and "delete" as its buttons.
 */
class PaymentCardEditUiDataMapper(
    private val resourceManager: ResourceManager,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
) {

    /**
     * The header shows only the card's title.
     */
    fun createHeader(params: PaymentCardEditStartParams): BottomSheetHeaderData =
        bottomSheetHeaderUiDataMapper.createHeaderData(HeaderUiBlock(title = params.card.title))

    fun createActionButtons(params: PaymentCardEditStartParams): List<UiData> = buildList {
        // Order sets the layout: a card with isMain false gets [set main, delete], a main card
        // only [delete].
        if (!params.card.isMain) add(button(ID_SET_MAIN, R.string.make_primary_label))
        add(button(ID_DELETE, R.string.delete_card_label))
    }

    /**
     * The same id goes to the widget, the inner button and its ClickData, so the click the view
     * model receives carries ID_SET_MAIN or ID_DELETE.
     */
    private fun button(id: String, titleRes: Int): UiData = ActionButtonWidgetUiData(
        id = id,
        buttonData = SecondaryButtonMainUiData(
            id = id,
            data = SecondaryButtonMainData.Content(title = resourceManager.getString(titleRes).toComponentText()),
            clickData = ClickData(id),
        ),
        sidePadding = Spaces.sidePadding,
    )

    companion object {
        // These values must stay distinct, since the view model tells the two actions apart by
        // them.
        const val ID_SET_MAIN = "id_card_set_main"
        const val ID_DELETE = "id_card_delete"
    }
}
