/*
 * Loads rating info through RatingInteractor and maps it to list rows, both on the IO dispatcher,
 * then publishes the rows in a StateFlow. Failures are mapped to UiError and sent through errors.
 * load sets the loading flag before it starts, and both the success and error paths clear it. Row
 * clicks go to the common action processor.
 */
package ru.belnolor.rating.presentation.ride_minutes

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import ru.belnolor.components.error.UiError
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.presentation.ride_minutes.mapper.RideMinutesDetailsUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Loads the ride-minutes discount and shows its details; a failed load shows an error with a
 * retry.
 */
internal class RideMinutesDetailsViewModel(
    private val mappingRunner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val detailUiMapper: RideMinutesDetailsUiDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val ratingInteractor: RatingInteractor,
    private val commonActionProcessor: CommonActionProcessor
) : BaseViewModel(mappingRunner) {

    /**
     * The state starts with no items and isLoading true, so the screen shows loading until the
     * first load ends.
     */
    data class State(val items: List<UiData> = emptyList(), val isLoading: Boolean = true)

    private val mutableState = createStateFlow(State())
    val state: StateFlow<State> = mutableState

    val errors = createSingleLiveEvent<UiError>()

    fun load() {
        // The state is copied here, so rows already shown stay in place during a reload.
        mutableState.value = mutableState.value.copy(isLoading = true)
        // On failure only isLoading is reset, leaving earlier items, and the mapped error is set
        // on errors.
        mappingRunner.runCoroutine(
            body = {
                val items = withContext(dispatchers.ioDispatcher) {
                    detailUiMapper.toUiDataList(ratingInteractor.getRatingInfo())
                }
                mutableState.value = State(items = items, isLoading = false)
            },
            error = {
                mutableState.value = mutableState.value.copy(isLoading = false)
                errors.setValue(errorUiMapper.mapError(it))
            },
            tag = LOAD_TAG
        )
    }

    /**
     * Every row click is handed to the common action processor unchanged.
     */
    fun onItemClick(data: ClickData) = commonActionProcessor.processClick(data)

    private companion object {
        const val LOAD_TAG = "ride_minutes"
    }
}
