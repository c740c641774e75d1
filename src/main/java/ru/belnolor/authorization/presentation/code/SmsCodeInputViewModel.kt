/*
 * Drives the SMS-code entry step of authorization: it shows the phone being verified, counts down
 * until a new code may be requested, and submits the code once enough characters are typed. Input
 * flows from onCodeChanged or retrieved codes into the payload; refreshViewState then projects the
 * payload into the observable state. A successful submit stores the returned user status, updates
 * remote config, and only then routes to the next screen or asks for location permission. One-off
 * actions such as error dialogs, keyboard hiding and code autofill go out through commands.
 */
package ru.belnolor.authorization.presentation.code

import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics.AnalyticsClientIdProvider
import ru.belnolor.app_config.domain.interactor.ConfigUpdater
import ru.belnolor.authorization.R
import ru.belnolor.authorization.domain.authorization.AuthorizationInteractor
import ru.belnolor.authorization.domain.authorization.UserStatus
import ru.belnolor.authorization.domain.code.GetSmsCodeMaskInteractor
import ru.belnolor.authorization.domain.code.GetSmsCodeResendSecondsLengthInteractor
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetriever
import ru.belnolor.authorization.domain.data.AuthorizationFlowData
import ru.belnolor.authorization.domain.model.analytics.AuthorizationEvents
import ru.belnolor.authorization.domain.phone.SignUpInteractor
import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.data.handleSecondaryActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.core.viewmodel.extensions.emit
import ru.belnolor.core.viewmodel.extensions.invoke
import ru.belnolor.core.viewmodel.extensions.mutate
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.menu_api.domain.state_holder.MenuStatePublisher
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.countMaskPlaceholders

internal class SmsCodeInputViewModel(
    private val dispatchers: DispatchersProvider,
    private val authorizationInteractor: AuthorizationInteractor,
    getSmsCodeMaskInteractor: GetSmsCodeMaskInteractor,
    getSmsCodeResendSecondsLengthInteractor: GetSmsCodeResendSecondsLengthInteractor,
    private val flowData: AuthorizationFlowData,
    private val coordinator: Coordinator<AuthPath>,
    private val analytics: Analytics,
    private val authorizationEvents: AuthorizationEvents,
    private val clientIdProvider: AnalyticsClientIdProvider,
    private val errorMapper: ErrorUiMapper,
    private val resourceManager: ResourceManager,
    private val signUpInteractor: SignUpInteractor,
    private val configUpdater: ConfigUpdater,
    private val codeRetriever: CodeRetriever,
    private val menuStatePublisher: MenuStatePublisher,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Number of placeholders in the code mask; onCodeChanged submits as soon as the typed code
     * reaches exactly this length.
     */
    private val codeLength = getSmsCodeMaskInteractor().countMaskPlaceholders()
    private val resendSeconds = getSmsCodeResendSecondsLengthInteractor()

    /**
     * Handle of the running countdown, kept so that a restart or stop can cancel the previous
     * ticker first.
     */
    private var resendJob: Job? = null

    val commands: SingleLiveEvent<SmsCodeViewCommand> = createSingleEvent()
    /**
     * Internal screen data that the view never reads directly; every change is followed by
     * refreshViewState to publish it into state.
     */
    private val payload = createViewPayload(
        SmsCodeInputViewPayload(
            currentPhone = "",
            phoneMask = "",
            currentSmsCode = "",
            retrySecondsLeft = resendSeconds,
            isCodeIncorrect = false,
            isShowResendButton = false,
            userStatus = null,
        ),
    )
    val state = createLiveDataWithDefaults(
        SmsCodeInputViewState(
            loading = false,
            phone = "",
            phoneMask = "",
            retryText = "",
            isShowResendButton = false,
            isShowIncorrectCode = false,
        ),
    )

    override fun onInit() {
        val code = flowData.countryCode
        // For a country with phoneCode "7" and phonePattern P, the mask becomes "+[0] P".
        payload.mutate { copy(currentPhone = flowData.phone, phoneMask = "${code?.formatCodeMask()} ${code?.phonePattern}") }
        refreshViewState()
        startResendTimer()

        viewModelScope.runCoroutine {
            withContext(dispatchers.defaultDispatcher) {
                analytics.logEvent(authorizationEvents.addCodeEvent(clientIdProvider.getClientId()))
            }
        }

        // Each code delivered by the retriever is pushed to the view as a SetSmsCode command
        // rather than written into the payload here.
        codeRetriever.observeCode()
            .onEach { commands.emit(SmsCodeViewCommand.SetSmsCode(it)) }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown ticker when the view model is destroyed.
        resendJob?.cancel()
    }

    fun onBackClick() = coordinator.navigate(AuthPath.Up)

    /**
     * Only the permission name is compared, so any result for ACCESS_FINE_LOCATION continues to
     * registration and results for other permissions do nothing.
     */
    fun onPermissionResult(result: PermissionData) = if (result.permission == ACCESS_FINE_LOCATION) {
        coordinator.navigate(AuthPath.Registration)
    } else {
        // ignore
    }

    fun onResendClick() {
        // Ignores taps until the payload reports the retry as expired.
        if (!payload().isRetryExpired) return
        viewModelScope.launchWithDefaults(
            block = {
                startResendTimer()
                state.mutate { copy(loading = true) }
                withContext(dispatchers.defaultDispatcher) {
                    // Requests a new code for the stored phone; the countdown was already
                    // restarted above, so the timer runs during the request.
                    signUpInteractor.signUp(payload().currentPhone)
                }
                codeRetriever.startListening()
                hideLoading()
            },
            onError = {
                stopResendTimer()
                payload.mutate { copy(isShowResendButton = true) }
                refreshViewState()
                state.mutate { copy(loading = false) }
                showError(it, onRetryClick = ::onResendClick)
            },
        )
    }

    /**
     * Equal text is ignored, so re-emitting the same value neither resets the error flag nor
     * submits twice.
     */
    fun onCodeChanged(code: String) {
        if (payload().currentSmsCode != code) {
            // Any edit clears a previous incorrect-code mark so the error colors disappear while
            // the user retypes.
            payload.mutate { copy(currentSmsCode = code, isCodeIncorrect = false) }
            refreshViewState()
            if (code.length == codeLength) {
                submit()
            }
        }
    }

    private fun startResendTimer() {
        stopResendTimer()

        // Emits resendSeconds + 1 ticks with one second after each; for 60 seconds
        // retrySecondsLeft goes 60, 59, …, 0, and at 0 the resend button flag is raised.
        resendJob = (0..resendSeconds).asFlow()
            .onEach {
                val delta = resendSeconds - it
                payload.mutate { copy(
                    retrySecondsLeft = delta,
                    isShowResendButton = delta <= 0L,
                ) }
                refreshViewState()
            }
            .onEach { delay(1000L) }
            .launchIn(viewModelScope)
    }

    private fun stopResendTimer() {
        resendJob?.cancel()
        // Forcing zero seconds left removes the countdown text on the following refresh.
        payload.mutate { copy(retrySecondsLeft = 0L) }
        refreshViewState()
    }

    /**
     * Rebuilds the whole view state from the payload so that colors, hint text and timer text
     * always agree with the incorrect-code flag.
     */
    private fun refreshViewState() {
        val current = payload()
        val isRetryExpired = current.isRetryExpired
        val isCodeIncorrect = current.isCodeIncorrect
        state.mutate {
            copy(
                phone = flowData.fullPhone,
                phoneMask = current.phoneMask,
                retryText = current.retrySecondsLeft.takeIf { !isRetryExpired }
                    ?.let { resourceManager.getFormattedString(R.string.sms_code_resend_timer, it) },
                isShowResendButton = current.isShowResendButton,
                isShowIncorrectCode = isCodeIncorrect,
                colorSmsCode = if (isCodeIncorrect) R.color.sms_code_error else R.color.sms_code_text,
                smsCodeText = resourceManager.getString(
                    if (isCodeIncorrect) R.string.sms_code_incorrect else R.string.sms_code_hint,
                ),
                colorAll = if (isCodeIncorrect) R.color.sms_code_error else R.color.sms_code_all,
                colorSelected = if (isCodeIncorrect) R.color.sms_code_error else R.color.sms_code_selected,
            )
        }
        // the resend button flag is consumed by a single view update
        payload.mutate { copy(isShowResendButton = false) }
    }

    /**
     * Loading is switched on here but on success is only switched off in updateConfig, so the
     * spinner covers both authorization and the config update.
     */
    private fun submit() {
        viewModelScope.launchWithDefaults(
            block = {
                state.mutate { copy(loading = true) }
                val userStatus = withContext(dispatchers.defaultDispatcher) {
                    // Authorizes with the current code; the returned status is kept in the payload
                    // so a config retry does not need to authorize again.
                    authorizationInteractor(payload().currentSmsCode)
                }
                payload.mutate { copy(userStatus = userStatus) }
                updateConfig()
            },
            onError = {
                state.mutate { copy(loading = false) }
                if (it is DataFetchingException) {
                    viewModelScope.runCoroutine {
                        withContext(dispatchers.defaultDispatcher) {
                            analytics.logEvent(authorizationEvents.addCodeUnsuccessfulEvent(clientIdProvider.getClientId()))
                        }
                    }
                    payload.mutate { copy(isCodeIncorrect = true) }
                    refreshViewState()
                } else {
                    // Other failures show a sheet whose retry action submits the same code again.
                    showError(it, onRetryClick = ::submit)
                }
            },
        )
    }


    /**
     * Runs after a successful submit; on failure its dialog's primary action calls this method
     * again, reusing the stored user status.
     */
    private fun updateConfig() {
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) {
                    configUpdater.update()
                    if (Feature.RemoteMenu.isEnabled()) {
                        // The menu state is published only when the remote-menu feature is on, and
                        // only after the config update has finished.
                        menuStatePublisher.publish()
                    }
                }
                state.mutate { copy(loading = false) }
                commands.emit(SmsCodeViewCommand.HideKeyboard)
                when (payload().userStatus) {
                    // Known statuses navigate directly; any other value, including null, asks the
                    // view for fine location permission, and onPermissionResult continues to
                    // registration.
                    UserStatus.ACTIVE -> coordinator.navigate(AuthPath.Main)
                    UserStatus.DENY -> coordinator.navigate(AuthPath.Deny)
                    UserStatus.NEED_MERGE_DUPLICATE -> coordinator.navigate(AuthPath.AccountMergeDuplicates)
                    else -> commands.emit(
                        SmsCodeViewCommand.RequestPermission(ACCESS_FINE_LOCATION),
                    )
                }
            },
            onError = {
                state.mutate { copy(loading = false) }
                commands.emit(
                    SmsCodeViewCommand.ShowError(
                        error = errorMapper.mapError(error = it),
                        onActionClick = { key ->
                            key.handleActionId(::updateConfig)
                        },
                    ),
                )
            },
        )
    }

    /**
     * Отобразить ошибку
     * @param err для какой ошибки
     * @param onRetryClick обработка нажатия повтора
     * @param onCancelClick обработка нажатия отмены
     */
    private fun showError(
        err: Throwable,
        cancelable: Boolean = true,
        onRetryClick: () -> Unit,
        onCancelClick: () -> Unit = {},
    ) {
        // The primary dialog action runs onRetryClick and the secondary action runs onCancelClick,
        // which does nothing by default.
        commands.emit(
            SmsCodeViewCommand.ShowError(
                error = errorMapper.mapError(
                    error = err,
                    isCancelable = cancelable,
                    forStyle = DialogStyle.Sheet,
                ),
                onActionClick = { key ->
                    key.handleActionId(onRetryClick)
                    key.handleSecondaryActionId(onCancelClick)
                },
            ),
        )
    }

    private fun hideLoadingOnCancel() = state.mutate { copy(loading = false) }

    private fun hideLoading() = state.mutate { copy(loading = false) }

    /**
     * Builds a digit mask with one "0" per character of phoneCode, so "375" gives "+[000]".
     */
    private fun CountryCode.formatCodeMask(): String =
        "+[" + (1..phoneCode.length).joinToString("") { "0" } + "]"
}
