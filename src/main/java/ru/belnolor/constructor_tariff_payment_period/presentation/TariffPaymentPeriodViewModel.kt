/*
 * Drives the tariff payment period bottom sheet. It lazily decodes the start payload into a
 * TariffPaymentPeriod and feeds its header and modules to the UI mapper for the sheet's header,
 * action buttons and content. A tap on the close id dismisses the sheet. An Ok tap dismisses it
 * too, after publishing its params when it carries the installment id. A details tap forwards the
 * action and then listens on the details observer, so an Ok with that id coming back is published
 * and closes this sheet. Any other tap goes to the common action processor.
 */
package ru.belnolor.constructor_tariff_payment_period.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.constructor_tariff_payment_period.data.mapper.TariffPaymentPeriodDataMapper
import ru.belnolor.constructor_tariff_payment_period.domain.entity.TariffPaymentPeriod
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodPublisher
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams
import ru.belnolor.constructor_tariff_payment_period.presentation.mapper.TariffPaymentPeriodUiDataMapper
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

class TariffPaymentPeriodViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: TariffPaymentPeriodStartParams,
    private val uiDataMapper: TariffPaymentPeriodUiDataMapper,
    private val dataMapper: TariffPaymentPeriodDataMapper,
    private val analyticsSender: CommonAnalyticsSender,
    private val publisher: TariffPaymentPeriodPublisher,
    private val detailsActionObserver: DetailsActionObserver,
    private val actionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Decoded on first access, which happens in the first call to any of the getters; a malformed
     * payload fails there rather than at construction.
     */
    private val period: TariffPaymentPeriod by lazy { dataMapper.mapToTariffPaymentPeriod(startParams.serializedField) }

    /**
     * Holds the only live subscription to details actions; it is replaced on each details tap.
     */
    private var paymentScheduleJob: Job? = null

    override fun getActionButtons(): List<UiData> {
        return listOf(uiDataMapper.topItem())
    }

    override fun getContentItems(): List<UiData> {
        return uiDataMapper.blocks(
            isLoading = period.isLoading,
            modules = period.modules
        )
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiDataMapper.headerData(period.header)
    }

    private fun listenPaymentScheduleClosed() {
        // Cancelling first keeps a single subscription; two would publish the same Ok action
        // twice.
        paymentScheduleJob?.cancel()
        paymentScheduleJob = detailsActionObserver.observe()
            .onEach { action ->
                if (
                    action is UiBlockAction.Ok && action.actionId == PAYMENT_APPLY_INSTALLMENT
                ) {
                    publisher.publish(
                        action.params
                    )
                    dismiss()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    override fun onItemClick(data: ClickData) {
        when (data.id) {
            HEADER_ID_CLOSE -> dismiss()
            else -> when (val payload = data.payload) {
                is UiBlockAction.Details -> {
                    // Analytics are sent only when the details action carries data.
                    payload.data?.also(analyticsSender::sendAnalytics)
                    actionProcessor.processAction(payload)
                    // Collection starts only after the details action has been handed to the
                    // processor. It lasts until the next details tap or until viewModelScope ends.
                    listenPaymentScheduleClosed()
                }

                is UiBlockAction.Ok -> {
                    // Every Ok action dismisses the sheet, but only one with the installment id
                    // publishes its params first.
                    if (payload.actionId == PAYMENT_APPLY_INSTALLMENT) {
                        publisher.publish(
                            payload.params
                        )
                    }
                    dismiss()
                }

                else -> actionProcessor.processClick(data)
            }
        }
    }

    private companion object {
        /**
         * Compared with ClickData.id before the payload is examined, so a matching id dismisses
         * the sheet whatever the payload is.
         */
        const val HEADER_ID_CLOSE = "id_close"
        const val PAYMENT_APPLY_INSTALLMENT = "applyInstallment"
    }

}
