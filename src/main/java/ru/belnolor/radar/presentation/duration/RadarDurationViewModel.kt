/*
 * Backs the duration picker. It shows the saved duration in minutes and enables confirming only
 * for non-zero input. On confirm it publishes the chosen value in seconds, then closes.
 */
package ru.belnolor.radar.presentation.duration

import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.radar.domain.interactor.RadarDurationChangePublisher
import ru.belnolor.radar.domain.interactor.RadarSetupInteractor
import ru.belnolor.util.coroutine.CoroutineRunner

internal class RadarDurationViewModel(
    private val interactor: RadarSetupInteractor,
    private val publisher: RadarDurationChangePublisher,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Confirm starts disabled until updateState sees a non-zero duration.
     */
    val state = createLiveDataWithDefaults(RadarDurationViewState(enabled = false))

    val commands = createSingleLiveEvent<RadarDurationViewCommand>()

    /**
     * The division truncates, so a stored 90 seconds shows as 1 minute.
     */
    override fun onInit() {
        super.onInit()
        // stored duration is in seconds, the screen works in minutes
        commands.value = RadarDurationViewCommand.InjectDuration(interactor.getSettings().searchDuration / 60)
    }

    fun confirmDuration(duration: Long) {
        // Minutes go back to seconds: 15 becomes 900, the unit the stored settings use.
        publisher.publishDuration(duration * 60)
        closeScreen()
    }

    fun cancel() = closeScreen()

    fun updateState(duration: Long) {
        // Nothing changes while state holds null; 0 disables, and any other value, even a negative
        // one, enables.
        state.value = state.value?.withEnabled(duration != 0L)
    }

    private fun closeScreen() {
        commands.value = RadarDurationViewCommand.Close
    }
}
