/*
 * Drives an agreement screen that shows either a preview or the full agreement, and then signs it.
 * On init it logs a shown event and loads the agreement into payload. From payload, the text and
 * button label go into stateData, and the web content goes out through commandEvent. The primary
 * button first switches a preview to the agreement; a second press signs, fetches the profile and
 * navigates by profile status. Screen type and agreement are written to SavedStateHandle on pause
 * and read back here when the object is built.
 */
package ru.belnolor.agreement.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.agreement.R
import ru.belnolor.agreement.domain.analytics.AgreementEvents
import ru.belnolor.agreement.domain.entity.Agreement
import ru.belnolor.agreement.domain.interactor.AgreementInteractor
import ru.belnolor.agreement.navigation.AgreementPath
import ru.belnolor.agreement.navigation.AgreementStartParams
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

class AgreementViewModel(
    savedStateHandle: SavedStateHandle,
    params: AgreementStartParams,
    private val agreementInteractor: AgreementInteractor,
    private val profileInteractor: GetProfileInteractor,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<AgreementPath>,
    private val analytics: Analytics,
    private val agreementEvents: AgreementEvents,
    private val errorMapper: ErrorUiMapper,
    coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider
) : BaseViewModel(coroutineRunner) {

    /**
     * Screen type from saved state takes precedence over params.type, so a screen that had already
     * moved from preview to agreement stays on the agreement. The agreement starts as whatever was
     * saved, or null. Every write to payload in this class happens inside synchronized(payload).
     */
    private val payload: ViewPayload<AgreementViewPayload> = createViewPayload(
        AgreementViewPayload(
            agreement = savedStateHandle.get<Agreement?>(AgreementKey),
            screenType = savedStateHandle.get<AgreementViewPayload.ScreenType>(ScreenTypeKey)
                ?: when (params.type) {
                    is AgreementStartParams.Type.Agreement -> AgreementViewPayload.ScreenType.Agreement
                    is AgreementStartParams.Type.Preview -> AgreementViewPayload.ScreenType.Preview
                }
        )
    )
    /**
     * Starts as loading with hidden content and empty texts, until loadData and
     * updateAgreementText fill it in.
     */
    val stateData: MutableLiveData<AgreementViewState> = createLiveDataWithDefaults(
        AgreementViewState(
            isLoading = true,
            isContentVisible = false,
            agreementText = "",
            buttonText = ""
        )
    )

    /**
     * Carries one-shot commands: web content to display, and errors with a button callback.
     */
    val commandEvent: SingleLiveEvent<AgreementViewCommand> = createSingleLiveEvent()

    override val savedStateHandle: SavedStateHandle = savedStateHandle

    override val runner: CoroutineRunner = coroutineRunner

    override fun onInit() {
        super.onInit()
        // The event follows the current screen type, so a screen restored as Agreement logs
        // agreementShown rather than previewShown.
        when (payload.value.screenType) {
            AgreementViewPayload.ScreenType.Preview -> analytics.logEvent(agreementEvents.previewShown())
            AgreementViewPayload.ScreenType.Agreement -> analytics.logEvent(agreementEvents.agreementShown())
        }
        // Fetches the agreement even when one was restored from saved state.
        loadData()
    }

    override fun onPaused() {
        super.onPaused()
        // These are the two keys read back when payload is built.
        savedStateHandle[ScreenTypeKey] = payload.value.screenType
        savedStateHandle[AgreementKey] = payload.value.agreement
    }

    fun onPrimaryButtonClick() {
        when (payload.value.screenType) {
            AgreementViewPayload.ScreenType.Preview -> {
                // The type must change before updateAgreementText and showAgreement run, because
                // both read screenType. If it changed later, the preview text and HTML would be
                // shown again.
                synchronized(payload) {
                    payload.value = payload.value.copy(screenType = AgreementViewPayload.ScreenType.Agreement)
                }
                analytics.logEvent(agreementEvents.agreementShown())
                updateAgreementText()
                showAgreement()
            }
            AgreementViewPayload.ScreenType.Agreement -> signAgreement()
        }
    }

    private fun loadData() {
        // Copies on the current value, so a null stateData stays null.
        stateData.value = stateData.value?.copy(
            isLoading = true,
            isContentVisible = false
        )
        viewModelScope.launchWithDefaults(
            block = {
                val agreement = withContext(dispatchersProvider.defaultDispatcher) {
                    // Runs on the default dispatcher; the results are applied to payload and
                    // stateData after returning.
                    agreementInteractor.getAgreement()
                }
                synchronized(payload) {
                    // Must be stored before updateAgreementText and showAgreement, which both read
                    // the agreement from payload.
                    payload.value = payload.value.copy(agreement = agreement)
                }
                stateData.value = stateData.value?.copy(
                    isLoading = false,
                    isContentVisible = true,
                )
                updateAgreementText()
                showAgreement()
            },
            onError = {
                commandEvent.value = AgreementViewCommand.ShowError(errorMapper.mapError(it)) { button ->
                    if (button == "retry") {
                        // Only a button reported as "retry" restarts the whole load; any other
                        // button just dismisses the error.
                        loadData()
                    }
                }
            }
        )
    }

    private fun showAgreement() {
        // With no agreement loaded, nothing is sent. A preview is shown as inline HTML, the
        // agreement as a URL to open.
        payload.value.agreement?.let { agreement ->
            val content = when (payload.value.screenType) {
                AgreementViewPayload.ScreenType.Preview -> DeliWebViewContent.Html(agreement.previewHtml)
                AgreementViewPayload.ScreenType.Agreement -> DeliWebViewContent.Url(agreement.url)
            }
            commandEvent.value = AgreementViewCommand.ShowAgreement(content)
        }
    }

    private fun signAgreement() {
        // If the agreement or its signId is null, the press does nothing and no loading state is
        // shown.
        payload.value.agreement?.signId?.let { signId ->
            stateData.value = stateData.value?.copy(
                isLoading = true
            )
            viewModelScope.launchWithDefaults(
                block = {
                    val profile = withContext(dispatchersProvider.defaultDispatcher) {
                        // If signing throws, the analytics event and the profile fetch are skipped
                        // and onError clears the loading flag.
                        agreementInteractor.signAgreement(signId)
                        payload.value.agreement?.let {
                            // isNewAccount picks between the two signed events.
                            val event = if (it.isNewAccount) {
                                agreementEvents.newAccountAgreementSigned()
                            } else {
                                agreementEvents.agreementSigned()
                            }
                            analytics.logEvent(event)
                        }

                        // The fresh profile decides where to go after signing.
                        profileInteractor.getActualProfile()
                    }
                    stateData.value = stateData.value?.copy(
                        isLoading = false
                    )

                    when (profile.userData.status) {
                        // ACTIVE, DENY and DUPLICATED_ACCOUNT each have their own path; any other
                        // status goes to RegistrationPage.
                        ProfileStatus.ACTIVE -> coordinator.navigate(AgreementPath.Main)
                        ProfileStatus.DENY -> coordinator.navigate(AgreementPath.Deny(profile.userData.reasonText))
                        ProfileStatus.DUPLICATED_ACCOUNT -> coordinator.navigate(AgreementPath.AccountMergeDuplicates)
                        else -> coordinator.navigate(AgreementPath.RegistrationPage)
                    }
                },
                onError = {
                    stateData.value = stateData.value?.copy(
                        isLoading = false
                    )
                    commandEvent.value = AgreementViewCommand.ShowError(errorMapper.mapError(it)) { button ->
                        if (button == "retry") {
                            // Retrying re-reads signId from payload, so it signs the same
                            // agreement again.
                            signAgreement()
                        }
                    }
                }
            )
        }
    }

    /**
     * Besides the texts, this also clears isLoading and shows the content. For example, Preview
     * with a null agreement gives agreementText "" through orEmpty, and the button label comes
     * from agreement_preview_button.
     */
    private fun updateAgreementText() {
        stateData.value = stateData.value?.let {
            val text = when (payload.value.screenType) {
                AgreementViewPayload.ScreenType.Preview -> payload.value.agreement?.previewText
                AgreementViewPayload.ScreenType.Agreement -> payload.value.agreement?.agreementText
            }.orEmpty()
            val buttonText = resourceManager.getString(
                when (payload.value.screenType) {
                    AgreementViewPayload.ScreenType.Preview -> R.string.agreement_preview_button
                    AgreementViewPayload.ScreenType.Agreement -> R.string.agreement_sign_button
                }
            )

            it.copy(
                isLoading = false,
                isContentVisible = true,
                agreementText = text,
                buttonText = buttonText
            )
        }
    }

    private companion object {
        /**
         * These string keys name the SavedStateHandle entries written in onPaused and read when
         * payload is built.
         */
        const val ScreenTypeKey = "screen type"
        const val AgreementKey = "agreement"
    }
}
