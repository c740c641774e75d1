package ru.belnolor.b2b.presentation.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.b2b.R
import ru.belnolor.b2b.domain.entity.B2bRequestStatus
import ru.belnolor.b2b.domain.interactor.B2bRequestStateObserver
import ru.belnolor.b2b.navigation.RegisterToB2bPath
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * Intro to the business account: shows what the user's request status allows, opens the request
 * form, the stories about the account and the terms link from the profile.
 */
internal class RegisterToB2bViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<RegisterToB2bPath>,
    private val getProfileInteractor: GetProfileInteractor,
    private val resourceManager: ResourceManager,
    private val b2bRequestStateObserver: B2bRequestStateObserver,
    private val errorUiMapper: ErrorUiMapper,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    private val state = MutableLiveData<RegisterToB2bViewState>()
    private val commands = createSingleLiveEvent<RegisterToB2bViewCommand>()
    private var userData: UserData? = null

    fun viewState(): LiveData<RegisterToB2bViewState> = state

    fun commands(): LiveData<RegisterToB2bViewCommand> = commands

    override fun onInit() {
        loadProfile()
        // A sent request changes the status on the server, so the profile is read again.
        b2bRequestStateObserver.observeState()
            .filter { it }
            .onEach { loadProfile() }
            .launchIn(viewModelScope)
    }

    fun onSubmitClick() {
        if (state.value?.isSubmitEnabled == true) coordinator.navigate(RegisterToB2bPath.RequestForm)
    }

    fun onSecondaryClick() {
        coordinator.navigate(
            RegisterToB2bPath.InAppStories(
                feed = resourceManager.getString(R.string.register_to_b2b_stories_feed),
                showAddToFavorite = false,
            )
        )
    }

    fun onTextClick() {
        userData?.b2bRegisterButtonUrl?.let { commands.value = RegisterToB2bViewCommand.OpenLink(it) }
    }

    private fun loadProfile() {
        viewModelScope.launchWithDefaults({
            val profile = withContext(dispatchersProvider.defaultDispatcher) {
                getProfileInteractor.getActualProfile()
            }
            userData = profile.userData
            state.value = buildState(profile.userData)
        }) { error ->
            commands.value = RegisterToB2bViewCommand.ShowError(
                errorViewsConfig = errorUiMapper.mapError(error),
                retry = { loadProfile() },
            )
        }
    }

    private fun buildState(userData: UserData): RegisterToB2bViewState {
        val canSend = userData.b2bRequestStatus == B2bRequestStatus.CAN_SEND
        val textRes = when (userData.b2bRequestStatus) {
            B2bRequestStatus.CAN_SEND -> R.string.register_to_b2b_text
            B2bRequestStatus.PENDING -> R.string.register_to_b2b_pending
            B2bRequestStatus.ACTIVATED -> R.string.register_to_b2b_activated
        }
        return RegisterToB2bViewState(
            text = resourceManager.getString(textRes),
            signOffText = userData.b2bRegisterButtonText.orEmpty(),
            isSignOffVisible = !userData.b2bRegisterButtonText.isNullOrEmpty() &&
                !userData.b2bRegisterButtonUrl.isNullOrEmpty(),
            isBenefitsVisible = canSend,
            isSecondaryPlaceholderVisible = !canSend,
            isSubmitEnabled = canSend,
        )
    }
}
