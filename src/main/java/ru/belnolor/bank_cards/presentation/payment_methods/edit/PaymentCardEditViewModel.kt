/*
 * Builds the card edit sheet from its start params alone and, on a button click, publishes the
 * matching action for that card before closing.
 */
package ru.belnolor.bank_cards.presentation.payment_methods.edit

import ru.belnolor.bank_cards.domain.entity.PaymentCardEditAction
import ru.belnolor.bank_cards.domain.interactor.edit.PaymentCardEditActionPublisher
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.presentation.payment_methods.edit.mapper.PaymentCardEditUiDataMapper
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * The card edit sheet: a chosen action goes to the payment methods list, which carries it out,
 * and the sheet closes.
 */
class PaymentCardEditViewModel(
    private val startParams: PaymentCardEditStartParams,
    private val uiDataMapper: PaymentCardEditUiDataMapper,
    private val paymentCardEditActionPublisher: PaymentCardEditActionPublisher,
    override val coroutineRunner: CoroutineRunner,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Header and buttons depend only on the start params, so every updateContent call rebuilds the
     * same sheet.
     */
    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader(startParams)

    /**
     * No content modules: the sheet shows just its header and action buttons.
     */
    override fun getContentItems(): List<UiData> = emptyList()

    override fun getActionButtons(): List<UiData> = uiDataMapper.createActionButtons(startParams)

    override fun onItemClick(data: ClickData) {
        val cardId = startParams.card.cardId
        // The ids come from the mapper's buttons, whose click data carries the same id; a card
        // that is already main has no set-main button, so only Delete can arrive for it.
        when (data.id) {
            PaymentCardEditUiDataMapper.ID_SET_MAIN -> paymentCardEditActionPublisher.emit(PaymentCardEditAction.SetMain(cardId))
            PaymentCardEditUiDataMapper.ID_DELETE -> paymentCardEditActionPublisher.emit(PaymentCardEditAction.Delete(cardId))
            else -> return
        }
        // Reached only after an action was published; any other click id returns above and leaves
        // the sheet open.
        dismiss()
    }
}
