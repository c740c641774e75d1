/*
 * Drives the hint widget. Non-null hints from the interactor are stored in a payload state flow
 * and mapped into view state. A click emits the hint's action as a one-shot command and marks the
 * hint viewed. onResume asks the interactor for a refresh and onPause stops its updates.
 */
package ru.belnolor.marketing_hint.presentation.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.marketing_hint.data.interactor.MarketingHintInteractor
import ru.belnolor.marketing_hint.presentation.widget.mapper.MarketingHintWidgetUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.runCoroutine

class MarketingHintWidgetViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val uiDataMapper: MarketingHintWidgetUiDataMapper,
    private val interactor: MarketingHintInteractor,
) : BaseViewModel(coroutineRunner) {

    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * Holds the latest domain hint, and the view state is rebuilt from it. The click handler reads
     * the action and id from here, not from stateLiveData.
     */
    private val payloadFlow = createStateFlow(MarketingHintWidgetViewPayload())

    val stateLiveData = createLiveDataWithDefaults(MarketingHintWidgetViewState())
    val commandEvent: SingleLiveEvent<MarketingHintWidgetViewCommand> = createSingleLiveEvent()

    override fun onInit() {
        super.onInit()
        // Collection is launched in viewModelScope and lasts until the view model is cleared.
        observeHint()
    }

    private fun buildHintInfo(): MarketingHintWidgetViewState.HintInfo? {
        return uiDataMapper.toHintInfo(payloadFlow.value.hint)
    }

    private fun observeHint() {
        interactor
            .hintFlow
            .filterNotNull()
            .onEach { hint ->
                payloadFlow.value = payloadFlow.value.withHint(hint)
                // Must run after the payload assignment, because updateState rebuilds view data
                // from payloadFlow.value.
                updateState()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun updateState() {
        // A null result from toHintInfo clears the shown hint instead of keeping the previous one.
        stateLiveData.value = stateLiveData.value?.withHintInfo(buildHintInfo())
    }

    /**
     * Does nothing if no hint has arrived or its fifth component, the action, is null. Otherwise
     * the command is posted first and setHintViewed runs afterwards in a coroutine.
     */
    fun onInfoClicked() {
        payloadFlow.value.hint
            ?.takeIf { (_, _, _, _, action) -> action != null }
            ?.let { hint ->
                commandEvent.value = MarketingHintWidgetViewCommand.HandleAction(hint.action!!)
                viewModelScope.runCoroutine {
                    interactor.setHintViewed(hint.id)
                }
            }
            ?: Unit
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        interactor.stopUpdates()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Pairs with stopUpdates in onPause, so updates are requested only while the screen is
        // resumed.
        interactor.refreshHint(null)
    }
}
