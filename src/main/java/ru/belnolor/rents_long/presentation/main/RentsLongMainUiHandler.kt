/*
 * Holds the main screen's UI state and its outgoing navigation commands. The state starts as
 * Loading and is replaced by showLoading, showError and showContent, while showCarsLoading and
 * showCarsError only edit the car list of an existing Content state. The navigation methods push
 * RentsLongMainCommands into a shared flow that is exposed as events.
 */
package ru.belnolor.rents_long.presentation.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.domain.interactor.entity.CarFilter
import ru.belnolor.rents_long.presentation.main.data.CarsListUiData
import ru.belnolor.rents_long.presentation.main.data.RentsLongMainScreenUiData
import ru.belnolor.rents_long.presentation.main.mapper.RentsLongMainMapper
import ru.belnolor.rents_long.ui.common.error.ErrorScreenStateUiData
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor

internal class RentsLongMainUiHandler(
    private val mapper: RentsLongMainMapper,
) {

    private val stateFlow = createStateFlowOf<RentsLongMainScreenUiData>(RentsLongMainScreenUiData.Loading)

    private val commandsFlow = createSharedFlow<RentsLongMainCommands>()

    val state = stateFlow.asStateFlow()

    val events: Flow<RentsLongMainCommands> = commandsFlow

    fun close() {
        // tryEmit does not suspend, so these methods can be called from plain, non-suspending
        // code.
        commandsFlow.tryEmit(RentsLongMainCommands.Close)
    }

    fun openChat() {
        commandsFlow.tryEmit(RentsLongMainCommands.OpenChat)
    }

    fun openCar(id: Int) {
        commandsFlow.tryEmit(RentsLongMainCommands.OpenCar(id))
    }

    fun openSearch(
        carFilter: CarFilter,
        defaultRegionId: String,
    ) {
        // The defaultRegionId argument is passed on as the command's defaultRegionCode.
        commandsFlow.tryEmit(
            RentsLongMainCommands.OpenSearch(
                carFilter = carFilter,
                defaultRegionCode = defaultRegionId,
            )
        )
    }

    fun openCalendar(
        carFilter: CarFilter,
        defaultRegionId: String,
    ) {
        commandsFlow.tryEmit(
            RentsLongMainCommands.OpenCalendar(
                carFilter = carFilter,
                defaultRegionCode = defaultRegionId,
            )
        )
    }

    fun showError() {
        // Replaces whatever state is present, Content included, with an error screen that shows a
        // back button and no close button.
        stateFlow.update {
            RentsLongMainScreenUiData.Error(
                ErrorScreenStateUiData(
                    retryButtonResId = R.string.rents_long_main_error,
                    hasBackButton = true,
                    hasCloseButton = false,
                )
            )
        }
    }

    fun showLoading() {
        stateFlow.update {
            RentsLongMainScreenUiData.Loading
        }
    }

    fun showContent(
        data: RentsLongInteractor.Data,
        carFilter: CarFilter,
        selectedFaqItemPosition: Int?,
        isChatButtonVisible: Boolean,
    ) {
        // Builds the full content from the interactor data and the screen-side inputs: the car
        // filter, the open FAQ item (null when none is open) and whether the chat button is
        // visible.
        val content = mapper.mapToContent(
            RentsLongMainMapper.Data(
                regions = data.regionsInfo.regions,
                carSegments = data.carSegments,
                features = data.rentInfo.features,
                carConfigurations = data.carConfigurations,
                faqItems = data.rentInfo.faq,
                selectedRegionId = data.regionsInfo.selectedRegionId,
                carFilter = carFilter,
                selectedFaqItemPosition = selectedFaqItemPosition,
                isChatButtonVisible = isChatButtonVisible,
            )
        )
        // The whole state is replaced, so an earlier car list error or loading mark is dropped in
        // favour of what the mapper produced.
        stateFlow.update { content }
    }

    /**
     * Takes effect only after showContent; in the Loading or Error state the state is returned
     * unchanged. MutableStateFlow.update may rerun the lambda if the value changes at the same
     * time, so the lambda must have no side effects.
     */
    fun showCarsError() {
        stateFlow.update { oldState ->
            // Only the content state carries a car list to replace
            if (oldState is RentsLongMainScreenUiData.Content) {
                oldState.copy(
                    sheetContentUiData = oldState.sheetContentUiData
                        .copy(carList = CarsListUiData.Error)
                )
            } else {
                oldState
            }
        }
    }

    /**
     * Follows the same rule as showCarsError: from Loading, the state stays Loading and no car
     * list appears.
     */
    fun showCarsLoading() {
        stateFlow.update { oldState ->
            if (oldState is RentsLongMainScreenUiData.Content) {
                oldState.copy(
                    sheetContentUiData = oldState.sheetContentUiData
                        .copy(carList = CarsListUiData.Loading)
                )
            } else {
                oldState
            }
        }
    }
}
