/*
 * Drives the prizes list screen. onInit starts loadPrizes, which marks the payload as Loading,
 * renders, then fetches prizes in a coroutine. On success it stores Data, renders again and sends
 * list analytics. On failure it emits a ShowError command whose callback retries or exits. The UI
 * state is always rebuilt from payloadState by updateUiState, and the click handlers only navigate
 * through the coordinator.
 */
package ru.belnolor.challenge_shaker.presentation.prizes

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerPath
import ru.belnolor.challenge_shaker.navigation.params.ShakerPrizeDetailsStartParams
import ru.belnolor.challenge_shaker.presentation.prizes.mapper.ShakerPrizeStateMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams
import timber.log.Timber

internal class ShakerPrizesViewModel(
    val coroutineRunner: CoroutineRunner,
    private val interactor: ChallengeShakerInteractor,
    private val stateMapper: ShakerPrizeStateMapper,
    private val coordinator: Coordinator<ChallengeShakerPath>,
    private val errorMapper: ErrorUiMapper,
    private val analyticsSender: ChallengeShakerAnalyticsSender,
) : BaseViewModel(coroutineRunner) {

    private val payloadState = createStateFlow(ShakerPrizesPayload(ScreenState.Loading()))
    private val uiState = createStateFlowOf(ShakerPrizesState.defaultState())

    val commands = createSingleLiveEvent<ShakerPrizesCommand>()
    /**
     * This returns the same flow instance as uiState, not a copy.
     */
    val uiStateFlow: MutableStateFlow<ShakerPrizesState> get() = uiState

    override fun onInit() {
        super.onInit()
        loadPrizes()
    }

    private fun loadPrizes() {
        // copy keeps any other payload fields and changes only the state.
        payloadState.value = payloadState.value.copy(state = ScreenState.Loading())
        // With Loading there is no data, so this resets the UI to the default state and locks the
        // loader.
        updateUiState()
        // On failure payloadState stays Loading, so the screen keeps the default state while the
        // error is shown.
        viewModelScope.launchWithDefaults(
            onError = { throwable ->
                Timber.d(throwable)
                commands.value = ShakerPrizesCommand.ShowError(
                    uiError = errorMapper.mapError(throwable),
                    onActionClick = { actionId ->
                        when (actionId) {
                            "retry" -> loadPrizes()
                            "cancel" -> coordinator.navigate(ChallengeShakerPath.Exit)
                        }
                    }
                )
            },
            block = {
                val data = interactor.getPrizes()
                payloadState.value = payloadState.value.copy(state = ScreenState.Data(data))

                updateUiState()
                analyticsSender.sendList()
            }
        )
    }

    private fun updateUiState() {
        val prizes = (payloadState.value.state as? ScreenState.Data)?.data
        val isLoading = payloadState.value.state is ScreenState.Loading
        // Only Data reaches the mapper; Loading and Error both yield the default state.
        uiState.value = prizes?.let { stateMapper.toState(it, isLoading) } ?: ShakerPrizesState.defaultState()
    }

    /**
     * This does nothing until data is loaded and its header has an about action; otherwise the
     * click is ignored.
     */
    fun onAboutPrizesClick() {
        (payloadState.value.state as? ScreenState.Data)?.data?.header?.about?.action
            ?.let {
                coordinator.navigate(
                    ChallengeShakerPath.AboutPrizes(
                        params = DeliWebViewStartParams(
                            content = DeliWebViewContent.Url(it.url),
                            title = it.title
                        )
                    )
                )
            }
    }

    fun onExitClick() {
        coordinator.navigate(ChallengeShakerPath.Exit)
    }

    /**
     * The clicked item's id becomes the itemId passed to the prize details screen.
     */
    fun onPrizeClick(clickData: ClickData) {
        coordinator.navigate(
            ChallengeShakerPath.PrizeDetails(
                params = ShakerPrizeDetailsStartParams(
                    itemId = clickData.id
                )
            )
        )
    }
}
