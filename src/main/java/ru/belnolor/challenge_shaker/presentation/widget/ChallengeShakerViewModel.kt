/*
 * Drives a shake-to-play challenge widget from a single payload state flow that holds the loaded
 * status, the availability flags, the active session id and the result listener. On each resume,
 * loadData fetches the status off the main thread, stores it in the payload and recomputes the two
 * LiveData outputs: the widget view (icon, tip, prize bubble) and whether the shaker is active.
 * Observers started in onInit feed availability, visibility, forced reloads and rent changes into
 * the same recompute path. Shake lifecycle events and button clicks both end in finishShaking,
 * which hands start params to the listener registered through setResultListener.
 */
package ru.belnolor.challenge_shaker.presentation.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerState as DomainState
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerObserver
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.widget.mapper.ChallengeShakerVibrationMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.deli_shaker.DeliShakeState
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.service.VibratorService
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

/**
 * coroutineRunner is passed to BaseViewModel and also stays public on this class.
 */
class ChallengeShakerViewModel(
    val coroutineRunner: CoroutineRunner,
    private val interactor: ChallengeShakerInteractor,
    private val shakerObserver: ChallengeShakerObserver,
    private val rentObserver: RentObserver,
    private val vibrationMapper: ChallengeShakerVibrationMapper,
    private val vibratorService: VibratorService,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsSender: ChallengeShakerAnalyticsSender,
    private val actionProcessor: CommonActionProcessor
) : BaseViewModel(
    runner = coroutineRunner
) {

    /**
     * The widget stays hidden, with no icon, tip or bubble, until updateViewState runs after a
     * load.
     */
    val viewStateData = createLiveDataWithDefaults(
        ChallengeShakerViewState(
            visible = false,
            icon = null,
            tip = null,
            bubble = null
        )
    )

    val shakerStateData = createLiveDataWithDefaults(
        ChallengeShakerState(
            active = false
        )
    )

    /**
     * An empty activeShakeSessionUUID means no shake session is running; it holds a random UUID
     * only between STARTED and CANCELLED or FINISHED.
     */
    private val payloadFlow = createStateFlow(
        ChallengeShakerViewPayload(
            currentStatus = null,
            hasShakeStatus = false,
            hasShakeAvailability = false,
            hasUnhandledShakeSession = false,
            activeShakeSessionUUID = "",
            readyForChallengeListener = null
        )
    )

    /**
     * A blank prize yields no bubble, so a prize value of "  " gives null rather than an empty
     * text bubble.
     */
    private fun buildBubble(): ActionButtonBubble? {
        return payloadFlow.value.currentStatus
            ?.prize
            ?.value
            ?.takeIf { it.isNotBlank() }
            ?.let { ActionButtonBubble.Text(text = it) }
    }

    private fun getStatusId(): String {
        return payloadFlow.value.currentStatus?.id.orEmpty()
    }

    /**
     * The tip is shown only when the state is AVAILABLE or STATIC, the interactor's tip flag is
     * set and the tip text is non-empty; any other combination clears it.
     */
    private fun buildHint(): CharSequenceString? {
        val status = payloadFlow.value.currentStatus
        return if ((status?.state == DomainState.AVAILABLE || status?.state == DomainState.STATIC)
            && isShakerAvailable() && status != null && status.tip.isNotEmpty()
        ) {
            status.tip.toCharSequenceString()
        } else {
            null
        }
    }

    private fun isShakerAvailable() = interactor.isTipVisible()

    /**
     * Hides and persists the tip as hidden, then marks the session unhandled so updateShakerState
     * reports inactive while the params are being delivered.
     */
    private fun finishShaking(startParams: ChallengeShakerStartParams?) {
        viewStateData.value = viewStateData.value?.copy(tip = null)
        val payload = payloadFlow.value
        interactor.setTipVisible(false)
        // Block the shaker until the result listener has received the start params
        payloadFlow.value = payload.copy(hasUnhandledShakeSession = true)
        updateShakerState()
        // Explicit params win; otherwise AVAILABLE gives Draw and UNAVAILABLE gives Results, both
        // with the current status id. STATIC or no status gives null, which leaves
        // hasUnhandledShakeSession true and the shaker inactive.
        val startParams = startParams ?: when (payloadFlow.value.currentStatus?.state) {
            DomainState.AVAILABLE -> ChallengeShakerStartParams.Draw(getStatusId())
            DomainState.UNAVAILABLE -> ChallengeShakerStartParams.Results(getStatusId())
            else -> null
        }
        // If no listener has been registered, the params are dropped, but the unhandled flag is
        // still cleared and the shaker can become active again.
        startParams?.let {
            payloadFlow.value.readyForChallengeListener?.invoke(it)
            payloadFlow.value = payloadFlow.value.copy(hasUnhandledShakeSession = false)
            updateShakerState()
        }
    }

    /**
     * The icon needs a status that carries an icon and no current rent, so starting a rent hides
     * the widget.
     */
    private fun shouldShowIcon(): Boolean {
        return payloadFlow.value.currentStatus != null &&
            payloadFlow.value.currentStatus?.icon != null &&
            rentObserver.rent == null
    }

    /**
     * The status is fetched on the default dispatcher, and forceUpdate is passed straight to the
     * interactor. The second block given to launchWithDefaults clears the status and both derived
     * states.
     */
    private fun loadData(forceUpdate: Boolean): Job {
        return viewModelScope.launchWithDefaults(
            {
                val status = withContext(dispatchersProvider.defaultDispatcher) {
                    interactor.getStatus(forceUpdate)
                }
                // The tip flag is re-enabled only when the previous status was not AVAILABLE. For
                // example, null going to AVAILABLE with a tip sets it, but AVAILABLE going to
                // AVAILABLE keeps a tip that finishShaking hid.
                if (payloadFlow.value.currentStatus?.state != DomainState.AVAILABLE &&
                    (status.state == DomainState.AVAILABLE || status.state == DomainState.STATIC) &&
                    status.tip.isNotEmpty()
                ) {
                    interactor.setTipVisible(true)
                }

                // Only AVAILABLE and UNAVAILABLE allow shaking; STATIC can show a tip but never
                // activates the shaker.
                payloadFlow.value = payloadFlow.value.copy(
                    currentStatus = status,
                    hasShakeStatus = status.state.isInArray(
                        DomainState.AVAILABLE,
                        DomainState.UNAVAILABLE
                    )
                )
                updateViewState()
                updateShakerState()
            },
            {
                payloadFlow.value = payloadFlow.value.copy(
                    currentStatus = null,
                    hasShakeStatus = false
                )
                updateViewState()
                updateShakerState()
            }
        )
    }

    /**
     * A rent change only affects icon visibility, so it recomputes the view state without
     * reloading.
     */
    private fun observeRent() {
        rentObserver.observe()
            .distinctUntilChanged()
            .onEach { updateViewState() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Each emitted boolean becomes hasShakeAvailability, one of the three conditions that
     * updateShakerState combines.
     */
    private fun observeShakerAvailability() {
        shakerObserver.observeNavigation()
            .onEach {
                payloadFlow.value = payloadFlow.value.copy(hasShakeAvailability = it)
                updateShakerState()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Every emission triggers a reload with forceUpdate set to true, bypassing whatever
     * getStatus(false) would reuse.
     */
    private fun observeShakerUpdate() {
        shakerObserver.observeErrors()
            .onEach {
                loadData(true)
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Visibility here needs both the emitted flag and shouldShowIcon. The next updateViewState
     * call recomputes it from shouldShowIcon alone.
     */
    private fun observeShakerVisibility() {
        shakerObserver.observeStatus()
            .onEach {
                viewStateData.value = viewStateData.value?.copy(visible = it && shouldShowIcon())
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * When the button is pressed in the AVAILABLE state, it asks for Results explicitly, whereas a
     * finished shake in the same state would produce Draw. In other states it passes null and lets
     * finishShaking choose.
     */
    private fun finishIfAvailable() {
        val params = payloadFlow.value.currentStatus?.state
            ?.takeIf { it == DomainState.AVAILABLE }
            ?.let { ChallengeShakerStartParams.Results(getStatusId()) }
        finishShaking(params)
    }

    /**
     * Active requires a shakeable status, availability from the navigation stream and no session
     * awaiting delivery.
     */
    private fun updateShakerState() {
        shakerStateData.value = shakerStateData.value?.copy(
            active = payloadFlow.value.hasShakeStatus
                    && payloadFlow.value.hasShakeAvailability
                    && !payloadFlow.value.hasUnhandledShakeSession
        )
    }

    private fun updateViewState() {
        val status = payloadFlow.value.currentStatus
        val icon = status?.icon

        viewStateData.value = viewStateData.value?.copy(
            visible = shouldShowIcon(),
            icon = icon,
            tip = buildHint(),
            bubble = buildBubble()
        )
    }

    /**
     * The observers are attached once per ViewModel, while data loading repeats on every resume.
     */
    override fun onInit() {
        super.onInit()
        observeShakerAvailability()
        observeShakerVisibility()
        observeShakerUpdate()
        observeRent()
    }

    fun onActionClick() {
        val action = payloadFlow.value.currentStatus?.uiBlockAction
        // Any action except the "getShaker" one is delegated to the common processor
        if (action != null && (action !is UiBlockAction.Ok || action.actionId != "getShaker")) {
            actionProcessor.processAction(action)
        } else {
            // A status without any uiBlockAction also ends up here, treated like the getShaker
            // action.
            finishIfAvailable()
        }
    }

    fun setResultListener(resultListener: (ChallengeShakerStartParams) -> Unit) {
        payloadFlow.value = payloadFlow.value.copy(
            readyForChallengeListener = resultListener
        )
    }

    /**
     * Each STARTED creates a fresh session id before the start event is sent, so the analytics
     * event carries the new id. CANCELLED stops the vibration without finishing, and SHAKING is
     * ignored.
     */
    fun onShakeStateChanged(newState: DeliShakeState) {
        when (newState) {
            DeliShakeState.STARTED -> {
                payloadFlow.value = payloadFlow.value.copy(
                    activeShakeSessionUUID = UUID.randomUUID().toString()
                )
                vibratorService.vibratePatternWithAmplitude(
                    pattern = vibrationMapper.pattern(),
                    amplitude = vibrationMapper.amplitudes()
                )
                analyticsSender.sendStart(
                    sessionId = payloadFlow.value.activeShakeSessionUUID,
                    shakerState = payloadFlow.value.currentStatus?.state
                )
            }
            DeliShakeState.CANCELLED -> {
                vibratorService.cancelVibration()
                payloadFlow.value = payloadFlow.value.copy(
                    activeShakeSessionUUID = ""
                )
            }
            DeliShakeState.FINISHED -> {
                vibratorService.cancelVibration()
                finishShaking(null)
                // The end event is sent before the id is cleared, so it reports the same session
                // id as the matching start event. It reads the status state after finishShaking.
                analyticsSender.sendEnd(
                    sessionId = payloadFlow.value.activeShakeSessionUUID,
                    shakerState = payloadFlow.value.currentStatus?.state
                )
                payloadFlow.value = payloadFlow.value.copy(
                    activeShakeSessionUUID = ""
                )
            }
            DeliShakeState.SHAKING -> {}
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A resume reloads with forceUpdate false; forced reloads come only from the error stream.
        loadData(false)
    }
}
