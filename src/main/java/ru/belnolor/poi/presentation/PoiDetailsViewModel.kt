/*
 * Loads one point of interest by the id in its start params when initialised, then exits the
 * screen and hands the loaded action to the common action processor. A loading flag lives in the
 * state LiveData; it is set before each load and cleared on success or failure. Failures become a
 * ShowError command whose callback either reloads or exits. Marking the point as viewed runs in a
 * separate coroutine.
 */
package ru.belnolor.poi.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataOnActive
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.poi.domain.interactor.PoiInteractor
import ru.belnolor.poi.domain.interactor.PoiInvalidationTrigger
import ru.belnolor.poi.navigation.PoiDetailsPath
import ru.belnolor.poi.navigation.PoiDetailsStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class PoiDetailsViewModel(
    private val startParams: PoiDetailsStartParams,
    coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val poiInteractor: PoiInteractor,
    private val poiInvalidationTrigger: PoiInvalidationTrigger,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<PoiDetailsPath>,
    private val commonActionProcessor: CommonActionProcessor
) : BaseViewModel(coroutineRunner) {

    override val runner: CoroutineRunner = coroutineRunner

    /**
     * Starts with isLoading true so the screen shows loading before onInit starts the first
     * request.
     */
    val stateLiveData: MutableLiveData<PoiDetailsViewState> = createLiveDataOnActive(PoiDetailsViewState(isLoading = true))
    val commandEvent = createSingleLiveEvent<PoiDetailsViewCommand>()

    override fun onInit() {
        super.onInit()
        loadData()
    }

    private fun loadData() {
        // Needed on retry, since handleError has already cleared the flag.
        setLoading(true)
        viewModelScope.launchWithErrorStrategy(
            onError = ::handleError,
            body = {
                val details = withContext(dispatchersProvider.defaultDispatcher) {
                    poiInteractor.getPoiById(startParams.id)
                }

                setLoading(false)
                markPoiAsViewed(details.id)
                coordinator.navigate(PoiDetailsPath.Exit)
                commonActionProcessor.processAction(details.action)
            }
        )
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        // Maps any failure to a sheet-style error that is flagged as not cancelable.
        val uiError = errorMapper.mapError(throwable, isCancelable = false, forStyle = DialogStyle.Sheet)
        commandEvent.value = PoiDetailsViewCommand.ShowError(uiError, ::onErrorActionClick)
    }

    private fun onErrorActionClick(action: String?) {
        // Only the exact string retry reloads; null or any other action exits the screen.
        when (action) {
            "retry" -> loadData()
            else -> coordinator.navigate(PoiDetailsPath.Exit)
        }
    }

    /**
     * This runs in its own coroutine, so exiting and deeplinks do not wait for it; it is not cancelled
     * when the exit clears this view model.
     */
    private fun markPoiAsViewed(poiId: String) {
        viewModelScope.runCoroutine {
            withContext(NonCancellable) {
                val result = withContext(dispatchersProvider.defaultDispatcher) {
                    poiInteractor.markPoiViewedById(poiId)
                }

                // Invalidation is triggered only when the interactor's result asks for it.
                if (result.shouldInvalidate) {
                    poiInvalidationTrigger.invalidate()
                }
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Copies the current state so other fields keep their values; if the value is null it
        // stays null.
        stateLiveData.value = stateLiveData.value?.copy(isLoading = isLoading)
    }
}
