/*
 * Reacts to each emitted language change by saving the new locale tag, then either restarting the
 * app or refreshing app data and leaving the screen. A StateFlow payload holds the loading flag.
 * setLockLoaderEnabled writes that flag and mirrors it into viewState, and onBackPressed reads it
 * to block exit during a refresh. Listening starts only in onInit. The refresh path ends in
 * exitAfterLanguageChange, which clears the flag and posts Exit.
 */
package ru.belnolor.language.presentation.root

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.app_config.domain.interactor.ConfigUpdater
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.language.domain.LanguageChangeObserver
import ru.belnolor.language.domain.entity.LanguageChangeData
import ru.belnolor.language.domain.entity.LanguageChangeSource
import ru.belnolor.language_utility.localization.LanguagePreference
import ru.belnolor.mindbox.MindboxOperations
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.restartApp
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class LanguageChooserHostViewModel(
    private val regionsInteractor: RegionsInteractor,
    private val configUpdater: ConfigUpdater,
    private val carsPublisher: CarsPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val mindboxOperations: MindboxOperations,
    private val languageChangeObserver: LanguageChangeObserver,
    private val activityManager: ActivityManager,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Lazy so the StateFlow exists when the viewStateLiveData initializer reads it; it starts with
     * isDataLoading false, so the loader begins hidden.
     */
    private val payload by lazy { createPayloadFlow() }
    private val viewStateLiveData = createLiveDataWithDefaults(
        LanguageChooserHostViewState(payload.value.isDataLoading),
    )
    val viewState: MutableLiveData<LanguageChooserHostViewState> get() = viewStateLiveData
    val commandEvent = createSingleLiveEvent<LanguageChooserHostCommand>()

    override fun onInit() {
        super.onInit()
        listenLanguageChanges()
    }

    fun onBackPressed() {
        // While the refresh path runs, back presses are dropped instead of emitting Exit.
        if (payload.value.isDataLoading) return
        commandEvent.value = LanguageChooserHostCommand.Exit
    }

    private fun applyLanguage(languageData: LanguageChangeData) {
        // The locale is stored as a language tag, so a Locale for en-US is saved as "en-US".
        LanguagePreference.setLanguage(activityManager.topCreatedActivity, languageData.language.locale.toLanguageTag())

        // A change from settings restarts the app through the top activity and skips the loader,
        // data clearing and Exit.
        if (languageData.source == LanguageChangeSource.SETTINGS) {
            restartActivity()
        } else {
            // Other sources show the loader, drop cached cars and regions, and send the customer
            // event. They then update config on the default dispatcher, recreate the other
            // activities and wait 250 ms. exitAfterLanguageChange is passed as the onFinally step.
            viewModelScope.launchWithDefaults(
                block = {
                    setLockLoaderEnabled(true)
                    carsPublisher.clear()
                    regionsInteractor.clear()
                    mindboxOperations.sendCustomerEventWithoutTimezone()

                    withContext(dispatchersProvider.defaultDispatcher) {
                        configUpdater.update()
                    }
                    recreateOtherActivities()
                    delay(250)
                },
                onFinally = ::exitAfterLanguageChange,
            )
        }
    }

    private fun exitAfterLanguageChange() {
        setLockLoaderEnabled(false)
        commandEvent.value = LanguageChooserHostCommand.Exit
    }

    private fun listenLanguageChanges() {
        languageChangeObserver.changes
            .onEach(::applyLanguage)
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun recreateOtherActivities() {
        // Every created activity except the top one is recreated; if there is no top activity, all
        // of them are.
        val topActivity = activityManager.topCreatedActivity
        for (activity in activityManager.createdActivities) {
            if (activity != topActivity) activity.recreate()
        }
    }

    private fun restartActivity() =
        activityManager.topCreatedActivity?.restartApp()

    private fun setLockLoaderEnabled(isEnabled: Boolean) {
        // The payload is written first so that updateViewState reads the new flag.
        payload.value = payload.value.copy(isDataLoading = isEnabled)
        updateViewState()
    }

    private fun updateViewState() =
        viewStateLiveData.run { value = value?.copy(isLockLoaderEnabled = payload.value.isDataLoading) }

    private fun createPayloadFlow() = createStateFlow(LanguageChooserRootViewPayload(false))
}
