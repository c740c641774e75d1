/*
 * Drives the settings screen by loading the profile, a bank card and the photo-saving flag into a
 * payload, rebuilding the UI sections from that payload after each change, and turning UI actions
 * into navigation, dialogs or permission requests. onInit starts one load plus observers for email
 * and for either payment methods or cards; each observer writes the payload under a lock and then
 * publishes a Data state built by buildItems. Screen state goes out through viewStateFlow, and
 * one-shot commands such as back, errors, dialogs and permission requests go out through
 * commandEvent. The view must report permission results back through onPermissionResult.
 */
package ru.belnolor.settings.presentation.settings

import android.Manifest.permission
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodObserver
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.favorites.navigation.FavoriteFlowType
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.insurance.domain.entity.InsuranceScreenType
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.language.domain.entity.LanguageChangeSource
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.domain.navigation.LanguageRouter
import ru.belnolor.settings.R
import ru.belnolor.settings.domain.analytics.SettingsEvents
import ru.belnolor.settings.domain.interactor.email.EmailChangeInteractor
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor
import ru.belnolor.settings.navigation.SettingsPath
import ru.belnolor.settings.presentation.email.data.EmailStartParams
import ru.belnolor.settings.presentation.settings.mapper.SettingsUiDataMapper
import ru.belnolor.settings.ui.settings.SettingsScreenAction
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

class SettingsViewModel(
    private val getProfileInteractor: GetProfileInteractor,
    private val bankCardsDataInteractor: BankCardsDataInteractor,
    private val savePhotosInteractor: SavingPhotoToGallerySettingsInteractor,
    private val errorMapper: ErrorUiMapper,
    private val uiItemsMapper: SettingsUiDataMapper,
    private val savingPhotoToGallerySettingsInteractor: SavingPhotoToGallerySettingsInteractor,
    private val coordinator: Coordinator<SettingsPath>,
    private val analytics: Analytics,
    private val events: SettingsEvents,
    private val emailChangeInteractor: EmailChangeInteractor,
    private val bankCardsChangeInteractor: BankCardsChangeInteractor,
    private val paymentMethodObserver: PaymentMethodObserver,
    private val appValuesStorage: AppValuesStorage,
    private val permissionsChecker: PermissionsChecker,
    private val carAnalyticsSender: CarAnalyticsSender,
    private val dispatchersProvider: DispatchersProvider,
    private val languageRouter: LanguageRouter,
    private val resourceManager: ResourceManager,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * The state starts as Loading with a localized title. Every update in this class copies only
     * the state field, so the title set here is kept for the life of the view model.
     */
    private val viewState = createStateFlowOf(
        SettingsViewState(
            title = resourceManager.getString(R.string.settings_title),
            state = ScreenState.Loading()
        )
    )
    val viewStateFlow: StateFlow<SettingsViewState> = viewState.asStateFlow()

    val commandEvent: SingleLiveEvent<SettingsViewCommand> = createSingleLiveEvent()

    /**
     * Holds the raw data that buildItems turns into sections. Writes are wrapped in
     * synchronized(viewPayload) so that concurrent copy-and-replace steps don't lose each other's
     * fields, while reads take no lock.
     */
    private val viewPayload = createViewPayload(
        SettingsViewPayload(
            inspectionPhotosSwitch = false,
            bankCard = null,
            email = null,
            profile = null,
        )
    )

    override fun onInit() {
        super.onInit()
        loadData()
        listenEmailChanges()
        // With verification enabled payment method changes reload everything, otherwise only cards are tracked
        Feature.Verification
            .ifEnabled { listenChangePaymentMethods() }
            .ifDisabled { listenBankCardsChanges() }
    }

    /**
     * Returns an empty list until a profile has been loaded, so observers that fire before
     * loadData finishes publish a Data state with no sections. The payload email takes priority
     * over the email stored in the profile.
     */
    private fun buildItems() = viewPayload.value.profile?.let {
        uiItemsMapper.createSections(
            profile = it,
            bankCard = viewPayload.value.bankCard,
            saveInspectionPhotos = viewPayload.value.inspectionPhotosSwitch,
            email = (viewPayload.value.email ?: it.userData.email)
        )
    } ?: emptyList()

    /**
     * Persists the new value, updates the switch in the payload and republishes the sections. The
     * analytics event is logged only when saving is turned on, not when it is turned off.
     */
    private fun applySavePhotoSetting(newValue: Boolean) {
        savingPhotoToGallerySettingsInteractor.setPhotoSavingEnabled(newValue)
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(inspectionPhotosSwitch = newValue)
        }
        viewState.value = viewState.value.copy(
            state = ScreenState.Data(SettingsViewState.Data(buildItems()))
        )
        if (newValue) {
            analytics.logEvent(events.saveInspectionPhotosEvent())
        }
    }

    /**
     * Each emission replaces the card with the Option's value, so an empty Option removes the card
     * from the sections. catch logs the error and completes the flow, which means card updates
     * stop after the first error.
     */
    private fun listenBankCardsChanges() {
        bankCardsChangeInteractor
            .observeCards()
            .onEach {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(bankCard = it.value)
                }
                viewState.value = viewState.value.copy(
                    state = ScreenState.Data(SettingsViewState.Data(buildItems()))
                )
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Every emission runs a full reload, which briefly sets the screen back to Loading before the
     * new data arrives.
     */
    private fun listenChangePaymentMethods() {
        paymentMethodObserver.observe()
            .onEach { loadData() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * The new address is copied into the existing email, which keeps its other fields such as the
     * confirmation flag. If no email is loaded yet, the payload email stays null and buildItems
     * falls back to the profile's email.
     */
    private fun listenEmailChanges() {
        emailChangeInteractor.getEmailFlow()
            .onEach { newEmail ->
                val email = viewPayload.value.email?.copy(value = newEmail)
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(email = email)
                }
                viewState.value = viewState.value.copy(
                    state = ScreenState.Data(SettingsViewState.Data(buildItems()))
                )
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    /**
     * cacheAllowed = false asks for fresh card data. Any exception becomes an empty Option, so a
     * card failure shows no card instead of failing the whole load.
     */
    private suspend fun getCards(): Option<BankCard> = try {
        bankCardsDataInteractor.refreshCards(cacheAllowed = false)
    } catch (e: Exception) {
        Option.empty()
    }

    /**
     * Sets Loading, then fetches data and publishes Data. Any error thrown in the block, including
     * a profile error, goes to onError instead.
     */
    private fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                viewState.value = viewState.value.copy(state = ScreenState.Loading())
                val (profile, bankCard) = withContext(dispatchersProvider.defaultDispatcher) {
                    // The profile and the cards are fetched one after the other on the default
                    // dispatcher; getCards does not start until getActualProfile returns.
                    getProfileInteractor.getActualProfile() to getCards()
                }
                val isSaveInspectionPhotosEnabled = savePhotosInteractor.isPhotoSavingEnabled() &&
                        permissionsChecker.hasAllPermissions(permission.WRITE_EXTERNAL_STORAGE)

                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        email = profile.userData.email,
                        inspectionPhotosSwitch = isSaveInspectionPhotosEnabled,
                        bankCard = bankCard.value,
                        profile = profile,
                    )
                }
                viewState.value = viewState.value.copy(
                    state = ScreenState.Data(SettingsViewState.Data(buildItems()))
                )
            },
            onError = { throwable ->
                commandEvent.value = SettingsViewCommand.ShowError(
                    uiError = errorMapper.mapError(throwable),
                    onActionClick = { actionId ->
                        if (actionId == ACTION_ID_RETRY) {
                            // Only the retry action id reloads; any other action id from the error
                            // UI does nothing here.
                            loadData()
                        }
                    }
                )
                viewState.value = viewState.value.copy(state = ScreenState.Error(throwable))
            }
        )
    }

    /**
     * Back is handled by the view through a command, not through the coordinator.
     */
    private fun navigateBack() {
        commandEvent.value = SettingsViewCommand.Back
    }

    /**
     * Opens the helpdesk send flow, prefilled with the category, subcategory and title held in app
     * values storage. The analytics event is logged after navigation is requested.
     */
    private fun openDeleteAccount() {
        coordinator.navigate(
            SettingsPath.DeleteAccount(
                params = HelpdeskWriteStartParams(
                    flow = HelpdeskWriteStartParams.Flow.Send(
                        groupId = appValuesStorage.deleteCategoryId,
                        themeId = appValuesStorage.deleteSubCategoryId,
                        name = appValuesStorage.deleteTitle
                    )
                )
            )
        )
        analytics.logEvent(events.deleteAccountEvent())
    }

    private fun openDocuments() {
        coordinator.navigate(SettingsPath.Documents(addToStack = true))
    }

    /**
     * Does nothing until an email has been loaded. A confirmed email opens the edit screen with
     * the current address, and an unconfirmed one opens the confirmation screen.
     */
    private fun openEmail() {
        val email = viewPayload.value.email ?: return
        if (email.isConfirmed) {
            val params = EmailStartParams(email = email.value)
            coordinator.navigate(SettingsPath.Email(params = params))
        } else {
            coordinator.navigate(SettingsPath.EmailConfirmation)
        }
    }

    /**
     * Passes "settings" as the source tag together with the default favorites flow, then logs the
     * favorites event.
     */
    private fun openFavoriteAddresses() {
        coordinator.navigate(
            SettingsPath.FavoriteAddresses(
                params = FavoriteStartParams(FavoriteFlowType.Default, "settings"),
            )
        )
        analytics.logEvent(events.profileFavoritesEvent())
    }

    /**
     * The screen-opened event is sent before navigation, and the insurance screen is started in
     * load mode with the settings screen type.
     */
    private fun openInsurances() {
        carAnalyticsSender.sendScreenOpened("settings")
        coordinator.navigate(
            SettingsPath.Insurances(
                params = InsuranceStartParams(
                    flow = InsuranceStartParams.Flow.Load,
                    screenType = InsuranceScreenType.Settings
                )
            )
        )
    }

    /**
     * Opening the chooser is delegated to the language router, with SETTINGS as the change source,
     * instead of going through the settings coordinator.
     */
    private fun openLanguageChooser() {
        languageRouter.openLanguageChooser(LanguageChooserStartParams(LanguageChangeSource.SETTINGS))
    }

    /**
     * Shows a confirmation dialog. Only the accept action navigates to logout and logs the event;
     * any other action leaves the user on the screen.
     */
    private fun showLogoutDialog() {
        commandEvent.value = SettingsViewCommand.ShowDialog(
            uiData = uiItemsMapper.createDeleteAccountDialog(),
            onClickAction = { action ->
                if (action.id == ACTION_ID_ACCEPT) {
                    coordinator.navigate(SettingsPath.Logout)
                    analytics.logEvent(events.logoutButtonEvent())
                }
            }
        )
    }

    private fun openSubscriptions() {
        coordinator.navigate(SettingsPath.Subscriptions(addToStack = true))
    }

    private fun openBankCards() {
        coordinator.navigate(SettingsPath.BankCards)
    }

    /**
     * isSwitchEnabled is the current switch state, and the new value is its negation. For example,
     * an off switch (false) without the write permission opens the permission dialog; an off
     * switch with the permission turns saving on; an on switch (true) turns saving off without any
     * permission check.
     */
    private fun onSavePhotoToggled(isSwitchEnabled: Boolean) {
        if (!isSwitchEnabled && !permissionsChecker.hasAllPermissions(permission.WRITE_EXTERNAL_STORAGE)) {
            showSavePhotoDialog()
        } else {
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(inspectionPhotosSwitch = !isSwitchEnabled)
            }
            applySavePhotoSetting(!isSwitchEnabled)
        }
    }

    /**
     * Accepting asks the view to request write-storage permission; the view reports the outcome
     * through onPermissionResult.
     */
    private fun showSavePhotoDialog() {
        commandEvent.value = SettingsViewCommand.ShowDialog(
            uiData = uiItemsMapper.createLogoutDialog(),
            onClickAction = { action ->
                if (action.id == ACTION_ID_ACCEPT) {
                    commandEvent.value = SettingsViewCommand.RequestPermission(permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        )
    }

    /**
     * Routes each screen action to its handler. The when is a statement, so any other UiAction
     * type is ignored.
     */
    fun onAction(action: UiAction) {
        when (action) {
            is SettingsScreenAction.EmailAction -> openEmail()
            is SettingsScreenAction.PaymentAction -> openBankCards()
            is SettingsScreenAction.FavoriteAction -> openFavoriteAddresses()
            is SettingsScreenAction.DeleteAccountAction -> openDeleteAccount()
            is SettingsScreenAction.DocumentsAction -> openDocuments()
            is SettingsScreenAction.InsuranceAction -> openInsurances()
            is SettingsScreenAction.NotificationsAction -> openSubscriptions()
            is SettingsScreenAction.LanguageAction -> openLanguageChooser()
            is SettingsScreenAction.SavePhotoAction -> onSavePhotoToggled(action.isSavePhoto)
            is SettingsScreenAction.LogoutAction -> showLogoutDialog()
            is CommonUiActions.Back -> navigateBack()
        }
    }

    /**
     * Only an allowed write-storage result applies a change, and it toggles the current switch
     * value. For example, a switch at false becomes true once the permission is granted. A denied
     * result leaves the setting unchanged.
     */
    fun onPermissionResult(data: PermissionData) {
        if (data.permission == permission.WRITE_EXTERNAL_STORAGE &&
            data.status is PermissionStatus.Allowed
        ) {
            applySavePhotoSetting(!viewPayload.value.inspectionPhotosSwitch)
        }
    }

    /**
     * These ids are compared against the ids of the dialog and error actions in the callbacks
     * above.
     */
    private companion object {
        const val ACTION_ID_ACCEPT = "accept"
        const val ACTION_ID_RETRY = "retry"
    }
}
