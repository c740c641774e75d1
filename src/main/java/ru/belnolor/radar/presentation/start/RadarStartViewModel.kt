/*
 * Holds the state for the radar start-date picker and passes on the user's choice. On creation it
 * reads the user's current time and the saved search start, and builds a state with maxDaysCount
 * 14, the current time as the start date and a preselected date. Picking a date publishes it
 * through the date change publisher and then fires a one-shot Close event; dismissing only fires
 * Close.
 */
package ru.belnolor.radar.presentation.start

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.radar.domain.interactor.RadarSetupInteractor
import ru.belnolor.radar.domain.interactor.RadarStartDateChangePublisher
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * ViewModel для [RadarStartViewState]
 */
class RadarStartViewModel(
    getUserTimeInteractor: GetUserTimeInteractor,
    radarSetupInteractor: RadarSetupInteractor,
    private val dateChangePublisher: RadarStartDateChangePublisher,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    val stateLiveData: MutableLiveData<RadarStartViewState>

    init {
        val currentDate = getUserTimeInteractor.getCalendar()

        // A Now start preselects the current time from a second getCalendar call; a stored AtTime
        // value is used as is, even if it is already in the past.
        val pickedDate = when (val settings = radarSetupInteractor.getSettings().searchStart) {
            is RadarSearchStart.Now -> getUserTimeInteractor.getCalendar()
            is RadarSearchStart.AtTime -> settings.start
        }

        val state = RadarStartViewState(
            maxDaysCount = MAX_DAYS_COUNT,
            startDate = currentDate,
            pickedDate = pickedDate
        )

        stateLiveData = createLiveDataWithDefaults(state)
    }

    val closeEvent: SingleLiveEvent<RadarStartViewCommand> = createSingleLiveEvent<RadarStartViewCommand>()

    private fun emitClose() {
        closeEvent.value = RadarStartViewCommand.Close
    }

    fun pickDate(date: Calendar) {
        // Publishing comes before the close event, so the new date is sent out before the screen
        // is asked to close.
        dateChangePublisher.publishStartDate(date)
        emitClose()
    }

    fun dismiss() {
        emitClose()
    }

    private companion object {
        private const val MAX_DAYS_COUNT = 14
    }
}
