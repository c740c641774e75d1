/*
 * Backs the cars-partner consent bottom sheet. The state flow starts in Loading. loadData fetches
 * the consent on the IO dispatcher, stores it as Data and then calls updateContent. The header,
 * content and button getters each map whatever state the flow holds when they are called. A failed
 * load emits an error command with a retry that calls loadData again. Item clicks go through the
 * action processor, and only a consent click reaches submitConsent, which starts the send and
 * closes the sheet.
 */
package ru.belnolor.cars_partner.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ru.belnolor.cars_partner.data.dto.ConsentParams
import ru.belnolor.cars_partner.data.repo.CarsPartnerRepo
import ru.belnolor.cars_partner.domain.entity.PartnersCarsConsent
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

internal class CarsPartnerViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val carsPartnerRepo: CarsPartnerRepo,
    private val mapper: CarsPartnerDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val actionProcessor: CarsPartnerActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Created on first access, so the first getter or load call sets it up with the Loading state.
     */
    private val stateFlow by lazy {
        createStateFlow(CarsPartnerViewPayload(screenState = ScreenState.Loading()))
    }

    override fun getHeaderData(): BottomSheetHeaderData =
        mapper.createHeaderData(stateFlow.value.screenState)

    override fun getContentItems(): List<UiData> = mapper.buildItems(stateFlow.value.screenState)

    override fun getActionButtons(): List<UiData> = mapper.createActionButtons(stateFlow.value.screenState)

    override fun loadData() {
        // The second lambda handles failures. It shows the mapped error with a retry that reruns
        // loadData through runActionId.
        viewModelScope.launchWithDefaults(
            {
                val partnersCarsConsent: PartnersCarsConsent = withContext(dispatchersProvider.ioDispatcher) {
                    carsPartnerRepo.loadConsent()
                }
                // The state is written before updateContent is called, so any getter read from
                // then on maps the loaded Data instead of Loading.
                stateFlow.value = stateFlow.value.copyWith(ScreenState.Data(partnersCarsConsent))
                updateContent()
            },
            { error ->
                viewCommands.tryEmit(
                    DeliSheetViewCommand.ShowError(
                        errorMapper.mapError(error),
                        { actionId -> runActionId(actionId) { loadData() } },
                        // Dismissing the error without a clicked item closes the sheet
                        { clickData -> if (clickData == null) dismiss() },
                    )
                )
            },
        )
    }

    override fun onItemClick(data: ClickData) {
        // submitConsent is passed as the callback, so it runs only for the consent action; other
        // clicks never reach it.
        actionProcessor.handleClick(data, ::submitConsent)
    }

    private fun submitConsent(params: ConsentParams) {
        viewModelScope.runCoroutine {
            withContext(NonCancellable + dispatchersProvider.ioDispatcher) {
                carsPartnerRepo.sendConsent(params)
            }
        }
        // The sheet is closed in this same call after the send is started, so closing does not
        // wait on sendConsent; the send is not cancelled when closing clears this view model.
        dismiss()
    }
}
