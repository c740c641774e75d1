/*
 * Drives the phone number entry screen of the authorization flow, from picking the country to
 * starting sign-up. On init it checks for an app update, picks and selects a default country, logs
 * an analytics event and renders the state. The selected country lives in selectCountryInteractor,
 * and the typed phone and loading flag live in viewPayload. updateViewState rebuilds stateLiveData
 * from both, so every change to either is followed by a call to it. One-shot UI actions go out
 * through commandLiveEvent, and a successful sign-up navigates to AuthPath.SmsCode.
 */
package ru.belnolor.authorization.presentation.phone

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics.AnalyticsClientIdProvider
import ru.belnolor.authorization.domain.data.SelectCountryInteractor
import ru.belnolor.authorization.domain.model.analytics.AuthorizationEvents
import ru.belnolor.authorization.domain.phone.SignUpInteractor
import ru.belnolor.authorization.domain.phone.country.DefaultCountryCodeInteractor
import ru.belnolor.authorization.presentation.country.CountryCodeToCountryUiItemMapper
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.authorization.navigation.params.PhoneInputStartParams
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.settings.domain.interactor.update.CheckUpdateAppInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ioLaunch
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

internal class PhoneInputViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val startParams: PhoneInputStartParams,
    private val defaultCountryCodeInteractor: DefaultCountryCodeInteractor,
    private val selectCountryInteractor: SelectCountryInteractor,
    private val countryCodeToCountryUiItemMapper: CountryCodeToCountryUiItemMapper,
    private val coordinator: Coordinator<AuthPath>,
    private val analytics: Analytics,
    private val authorizationEvents: AuthorizationEvents,
    private val coroutineRunner: CoroutineRunner,
    private val clientIdProvider: AnalyticsClientIdProvider,
    private val errorUiMapper: ErrorUiMapper,
    private val signUpInteractor: SignUpInteractor,
    private val checkUpdateAppInteractor: CheckUpdateAppInteractor,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starting state: the country texts are empty and the next button is disabled until a country
     * is selected and updateViewState fills them in.
     */
    val stateLiveData = createLiveDataWithDefaults(
        PhoneInputViewState(
            showBackButton = false,
            showActionInStart = false,
            buttonNextEnabled = false,
            countryName = "",
            countryShortName = "",
            countryPhoneCode = ""
        )
    )
    /**
     * Carries one-shot commands to the screen: show or hide the keyboard, erase the input, prefill
     * a number, or show an error sheet.
     */
    val commandLiveEvent = createSingleLiveEvent<PhoneInputViewCommand>()

    /**
     * Holds the raw phone text and the loading flag. Each write is a read-copy-write done inside
     * synchronized(viewPayload), so that coroutines writing at the same time do not drop each
     * other's changes. Reads are not synchronized.
     */
    private val viewPayload = createViewPayload(PhoneInputViewPayload(false, ""))

    override fun onInit() {
        checkUpdate()
        loadDefaultCountry()
        // Fire-and-forget analytics on the runner, not in viewModelScope, so cancelJobs does not
        // stop it.
        coroutineRunner.ioLaunch("send_event_input") {
            analytics.logEvent(authorizationEvents.addPhoneEvent(clientIdProvider.getClientId()))
        }
        updateViewState()
    }

    fun onBackClick() {
        coordinator.navigate(AuthPath.Up)
    }

    fun onCountryClick() {
        coordinator.navigate(AuthPath.CountrySelection)
    }

    /**
     * Cancels only the three tracked jobs. Submit and analytics launches keep running.
     */
    fun cancelJobs() {
        checkUpdateJob?.cancel()
        defaultCountryJob?.cancel()
        countrySubscriptionJob?.cancel()
    }

    fun onPhoneChanged(newPhone: String) {
        synchronized(viewPayload) { viewPayload.value = viewPayload.value.copy(phone = newPhone) }
        updateViewState()
    }

    fun onSubmitClick() {
        // Submit does nothing until the length of the phone matches the selected country's
        // phoneLength. For example, a phoneLength of 10 with 9 typed characters returns here. With
        // no country selected, null never equals a length, so it also returns.
        if (!isPhoneComplete()) return
        coroutineRunner.ioLaunch("send_event_accept") {
            analytics.logEvent(authorizationEvents.addPhoneButtonEvent(clientIdProvider.getClientId()))
        }
        // On failure, loading is cleared and an error sheet is shown. Its action calls
        // onSubmitClick again, which re-checks completeness before retrying.
        viewModelScope.launchWithDefaults(
            onError = { throwable ->
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(isLoading = false)
                }
                updateViewState()
                commandLiveEvent.value = PhoneInputViewCommand.ShowError(
                    errorUiMapper.mapError(
                        error = throwable,
                        forStyle = DialogStyle.Sheet
                    )
                ) { it.handleActionId { onSubmitClick() } }
            },
            block = {
                commandLiveEvent.value = PhoneInputViewCommand.HideKeyboard
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(isLoading = true)
                }
                updateViewState()
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Reads the phone after loading is set, so it uses whatever was typed at that
                    // moment.
                    signUpInteractor.signUp(viewPayload.value.phone)
                }
                coordinator.navigate(AuthPath.SmsCode)
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(isLoading = false)
                }
                updateViewState()
            }
        )
    }

    private var checkUpdateJob: Job? = null

    private fun checkUpdate() {
        // Update check failures are only logged; they never block phone entry.
        checkUpdateJob = viewModelScope.launchWithDefaults(
            onError = { e ->
                Timber.e(e)
            },
            block = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    checkUpdateAppInteractor.checkUpdateApp()
                }
            }
        )
    }

    private var countrySubscriptionJob: Job? = null

    private fun initCountrySubscription() {
        // Cancelled first so that repeated calls leave a single collector.
        countrySubscriptionJob?.cancel()
        countrySubscriptionJob = selectCountryInteractor.selectedCountryFlow()
            .onEach {
                commandLiveEvent.value = PhoneInputViewCommand.EraseInput
                synchronized(viewPayload) { viewPayload.value = viewPayload.value.copy(phone = "") }
                updateViewState()
            }
            .catch {
                commandLiveEvent.value = PhoneInputViewCommand.EraseInput
                synchronized(viewPayload) { viewPayload.value = viewPayload.value.copy(phone = "") }
                updateViewState()
            }
            .launchIn(viewModelScope)
    }


    private var defaultCountryJob: Job? = null
    private fun loadDefaultCountry() {
        defaultCountryJob?.cancel()
        defaultCountryJob = viewModelScope.launchWithDefaults(
            onError = { e ->
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(isLoading = false)
                }
                updateViewState()
                emitPhoneNumber()
                commandLiveEvent.value = PhoneInputViewCommand.ShowError(
                    errorUiMapper.mapError(
                        error = e,
                        forStyle = DialogStyle.Sheet
                    )
                ) { coordinator.navigate(AuthPath.Up) }
            },
            block = {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(isLoading = true)
                }
                updateViewState()
                val defaultCountry = withContext(dispatchersProvider.defaultDispatcher) {
                    defaultCountryCodeInteractor.getDefaultCountry()
                }
                selectCountryInteractor.select(defaultCountry)
                commandLiveEvent.value = PhoneInputViewCommand.ShowKeyboard
                initCountrySubscription()
                synchronized(viewPayload) {
                    viewPayload.value =
                        viewPayload.value.copy(isLoading = false)
                }
                updateViewState()
                emitPhoneNumber()
            }
        )
    }

    private fun isPhoneComplete(): Boolean {
        val selectedCountry = selectCountryInteractor.selectedCountry()
        // Only the length is compared; the characters themselves are not checked here.
        return selectedCountry?.phoneLength == viewPayload.value.phone.length
    }

    private fun emitPhoneNumber() {
        // Returns without a command when the start params give no initial number.
        var number = startParams.initialNumber ?: return
        val code = stateLiveData.value?.countryPhoneCode.orEmpty()
        // Drop the country dialing code so only the local part is put into the input
        if (code.isNotEmpty() && number.contains(code))
            // For example, with code "7" and initial number "+7 9001234567", substringAfter("+7")
            // gives " 9001234567", and trim leaves "9001234567". If the number contains the code
            // but not "+code", substringAfter returns the whole string unchanged.
            number = number.substringAfter("+$code").trim()
        // A number that was only the prefix becomes empty and is not sent.
        if (number.isEmpty()) return
        commandLiveEvent.value = PhoneInputViewCommand.SetPhoneNumber(number)
    }

    private fun updateViewState() {
        // Country fields come from the mapped UI item. With no selected country, they and the mask
        // fall back to empty strings.
        val selectedCountry = selectCountryInteractor.selectedCountry()
        val mappedCountry =
            selectedCountry?.let { countryCodeToCountryUiItemMapper.map(it) }
        // showBackButton and showActionInStart are always opposites, both driven by the loading
        // flag. The next button follows isPhoneComplete.
        stateLiveData.value = stateLiveData.value?.copy(
            showBackButton = viewPayload.value.isLoading,
            showActionInStart = !viewPayload.value.isLoading,
            buttonNextEnabled = isPhoneComplete(),
            countryName = mappedCountry?.title.orEmpty(),
            countryShortName = mappedCountry?.extra?.code.orEmpty(),
            countryPhoneCode = mappedCountry?.extra?.phoneCode.orEmpty(),
            mask = selectedCountry?.phonePattern.orEmpty()
        )
    }
}
