/*
 * Drives the app's side drawer. A private payload holds the profile, unpaid-debt flag, paid-zone
 * status, wallet balance, unread chat count and a loading flag, and every change goes through
 * updateState, which rebuilds the visible DrawerViewState from that payload with the UI mappers.
 * Wallet and chat flows are subscribed once in onInit behind feature toggles. Debts, user-type
 * requests and zones are resubscribed on every onResume, and their previous jobs are cancelled
 * first. Clicks log analytics and navigate through the coordinator, while a personal/corporate
 * switch runs the interactor on the default dispatcher and then restarts the top activity.
 */
package ru.belnolor.drawer.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeInteractor
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.debt.domain.interactor.DebtsUnpaidObserver
import ru.belnolor.drawer.BuildConfig
import ru.belnolor.drawer.domain.analytics.DrawerEvents
import ru.belnolor.drawer.domain.interactor.UserTypeChangeRequester
import ru.belnolor.drawer.navigation.DrawerPath
import ru.belnolor.drawer.presentation.mapper.DrawerBackgroundMapper
import ru.belnolor.drawer.presentation.mapper.DrawerHeadUiMapper
import ru.belnolor.drawer.presentation.mapper.DrawerItemUIMapper
import ru.belnolor.drawer.presentation.mapper.DrawerUserTypeUiMapper
import ru.belnolor.drawer.ui.data.DrawerHeadUiData
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.fos_api.stats.ChatStatsObserver
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusObserver
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusPublisher
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.menu_api.domain.state_holder.MenuStatePublisher
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.navigation.params.NewsStartParams
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.restartApp
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import timber.log.Timber

/**
 * coroutineRunner is handed straight to BaseViewModel and is not kept as a field here.
 */
internal class DrawerViewModel(
    private val profileInteractor: GetProfileInteractor,
    private val headUiMapper: DrawerHeadUiMapper,
    private val userTypeUiMapper: DrawerUserTypeUiMapper,
    private val drawerItemUiMapper: DrawerItemUIMapper,
    private val backgroundMapper: DrawerBackgroundMapper,
    private val changeUserTypeInteractor: ChangeUserTypeInteractor,
    private val debtsUnpaidObserver: DebtsUnpaidObserver,
    private val coordinator: Coordinator<DrawerPath>,
    private val errorMapper: ErrorUiMapper,
    private val analytics: Analytics,
    private val drawerEvents: DrawerEvents,
    private val userTypeChangeRequester: UserTypeChangeRequester,
    private val commonActionProcessor: CommonActionProcessor,
    private val paidZoneStatusObserver: PaidZoneStatusObserver,
    private val paidZoneStatusPublisher: PaidZoneStatusPublisher,
    private val carsMapCameraObserver: CarsMapCameraObserver,
    private val commonAnalyticsSender: CommonAnalyticsSender,
    private val dispatchersProvider: DispatchersProvider,
    private val walletBalanceProvider: WalletBalanceProvider,
    private val walletBalanceRefresher: WalletBalanceRefresher,
    private val activityManager: ActivityManager,
    private val chatStatsObserver: ChatStatsObserver,
    private val menuStatePublisher: MenuStatePublisher,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Raw data behind the drawer; DrawerViewState is only derived from it in updateState, so a new
     * piece of data must be added here and mapped there.
     */
    private val viewPayload = createViewPayload(DrawerViewPayload())

    /**
     * The starting state has no user data: default head, user type and background from the
     * no-argument mapper calls, no items and a non-clickable profile. It is replaced once
     * updateState finds a profile.
     */
    val stateLiveData = createLiveDataWithDefaults(
        initialValue = DrawerViewState(
            headUiData = DrawerHeadUiData(),
            userTypeUiData = userTypeUiMapper.mapUserType(),
            items = emptyList(),
            beta = BuildConfig.BETA,
            profileClickable = false,
            backgroundId = backgroundMapper.getBackgroundDrawable(),
            scrimColorId = backgroundMapper.getBackgroundColor(),
            loading = false
        )
    )
    /**
     * One-shot commands, used here for error dialogs whose "retry" action reruns the operation
     * that failed.
     */
    val commandEvent = createSingleLiveEvent<DrawerViewCommand>()

    /**
     * Resume-scoped collectors are kept so each relaunch can cancel the previous one; the wallet
     * and chat collectors from onInit are not stored because they start only once.
     */
    private var unpaidDebtsJob: Job? = null
    private var userTypeRequestsJob: Job? = null
    private var zonesStatusJob: Job? = null

    /**
     * With a toggle off, the matching payload field (walletBalance or unreadChatMessages) keeps
     * its default for the whole lifetime of the view model.
     */
    override fun onInit() {
        super.onInit()
        if (Feature.Wallet.isEnabled()) {
            listenWalletBalance()
        }
        if (Feature.FosChat.isEnabled()) {
            listenChatUnreadMessage()
        }
    }

    fun openAboutApp() {
        analytics.logEvent(drawerEvents.aboutAppEvent())
        coordinator.navigate(DrawerPath.AboutApp)
    }

    fun openRating() {
        analytics.logEvent(drawerEvents.ratingEvent())
        coordinator.navigate(DrawerPath.Rating(OldRatingStartParams(null)))
    }


    /**
     * ActionItem hands its action to the common processor and closes the drawer; every other id
     * opens its own screen.
     */
    fun onItemClicked(id: DrawerItemUiData.Id) {
        return when (id) {
            is DrawerItemUiData.Id.ActionItem -> processUiAction(id.action)
            is DrawerItemUiData.Id.Bonus -> openBonus()
            is DrawerItemUiData.Id.ShakerPrizes -> openShakerPrizes()
            is DrawerItemUiData.Id.DeliPass -> openPackages()
            is DrawerItemUiData.Id.News -> openNews()
            is DrawerItemUiData.Id.RentsHistory -> openInvoices()
            is DrawerItemUiData.Id.Support -> openSupport()
            is DrawerItemUiData.Id.Settings -> openSettings()
            is DrawerItemUiData.Id.Debug -> openDebug()
            is DrawerItemUiData.Id.RideMinutes -> openRideMinutes()
            is DrawerItemUiData.Id.Zones -> openZones()
        }
    }


    /**
     * Stops the paid-zone observer while paused; onResume relaunches the collector and calls
     * publish again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paidZoneStatusObserver.stop()
    }

    /**
     * The profile load is launched first, then the three listeners, then the balance refresh
     * (wallet or new bonus enabled), then the remote menu. publish comes last, after
     * listenZonesStatus has relaunched the zones collector.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loadProfile()
        listenUserTypeChangeRequests()
        listenUnpaidDebtsChanges()
        listenZonesStatus()
        if (Feature.Wallet.isEnabled() || Feature.NewBonus.isEnabled()) {
            refreshBalance()
        }
        updateRemoteMenu()
        paidZoneStatusPublisher.publish()
    }

    /**
     * Corporate is blocked only when user data exists and isB2bAvailable is false, and in that
     * case the registration screen opens and nothing else runs. With no user data the elvis yields
     * true, so the switch goes ahead.
     */
    fun onUserTypeClicked(typeId: DrawerUserTypeUiData.TypeId) {
        val toB2b = typeId is DrawerUserTypeUiData.TypeId.Corporate
        if (toB2b && !(profileInteractor.getUserData()?.isB2bAvailable ?: true)) {
            coordinator.navigate(DrawerPath.RegisterToB2b)
            return
        }
        updateRemoteMenu()
        // loading is set true before the switch and reset in onFinally whatever the outcome. On
        // success the top created activity, if there is one, is restarted.
        viewModelScope.launchWithDefaults(
            block = {
                updateState { copy(loading = true) }
                withContext(dispatchersProvider.defaultDispatcher) {
                    changeUserTypeInteractor.changeUserType(toB2b)
                }
                activityManager.getTopCreatedActivity()?.restartApp()
            },
            onError = {
                commandEvent.value = DrawerViewCommand.ShowError(
                    uiError = errorMapper.mapError(it),
                    onActionClick = { action -> if (action == "retry") onUserTypeClicked(typeId) }
                )
            },
            onFinally = {
                resetPayloadFlags()
            }
        )
    }


    private fun openShakerPrizes() {
        coordinator.navigate(DrawerPath.ShakerPrizes)
    }

    private fun openSupport() {
        coordinator.navigate(DrawerPath.Support(SupportStartParams(SupportStartParams.Source.MENU)))
    }

    /**
     * Sends the status action's analytics only when present. The map camera's visible area becomes
     * from = southwest, to = northeast, and it stays null when the camera has no state.
     */
    private fun openZones() {
        viewPayload.value.paidZonesStatus?.action?.analyticsData?.let {
            commonAnalyticsSender.sendAnalytics(it)
        }
        val area = carsMapCameraObserver.get()?.visibleArea
        val geoZonesArea = area?.let { GeoZonesStartParams.Area(to = it.northeast, from = it.southwest) }
        val params = GeoZonesStartParams(GeoZonesStartParams.Type.PaidZones, geoZonesArea)
        coordinator.navigate(DrawerPath.Zones(params))
    }

    /**
     * The refresh result is not read here; the drawer gets its balance only through the
     * walletBalance payload field set by listenWalletBalance.
     */
    private fun refreshBalance() {
        viewModelScope.runCoroutine {
            walletBalanceRefresher.refresh()
        }
    }

    /**
     * The transform is applied under a lock on viewPayload, then the view state is rebuilt. Until
     * the payload holds a profile with userData it returns right after storing, so earlier debt,
     * zone or chat updates are kept and appear with the first profile.
     */
    private fun updateState(transformValue: DrawerViewPayload.() -> DrawerViewPayload) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.transformValue()
        }
        val userData = viewPayload.value.profile?.userData ?: return
        val hasUnpaid = viewPayload.value.hasUnpaid
        val features = viewPayload.value.profile?.features
        // The zones item counts only when the status action has non-empty text; a null status, a
        // null action or "" all give false.
        val hasZones = viewPayload.value.paidZonesStatus?.action?.text.isNullOrEmpty().not()
        val walletBalance = viewPayload.value.walletBalance
        val chatUnreadMessages = viewPayload.value.unreadChatMessages
        // copy keeps beta from the initial state. Every other field is recomputed on each call, so
        // any payload change remaps the whole item list.
        stateLiveData.value = stateLiveData.value?.copy(
            headUiData = headUiMapper.mapToHeadUiData(userData),
            userTypeUiData = userTypeUiMapper.mapUserType(userData, features),
            items = drawerItemUiMapper.buildItems(
                userData,
                hasUnpaid,
                hasZones,
                walletBalance,
                features,
                chatUnreadMessages,
            ),
            profileClickable = userData.settings.isRatingEnabled,
            backgroundId = backgroundMapper.getBackgroundDrawable(userData),
            scrimColorId = backgroundMapper.getBackgroundColor(userData),
            loading = viewPayload.value.loading
        )
    }

    /**
     * Publishes the menu state only when RemoteMenu is enabled; a failure shows an error whose
     * retry reruns this method.
     */
    private fun updateRemoteMenu() {
        viewModelScope.launchWithDefaults(
            block = {
                if (Feature.RemoteMenu.isEnabled()) {
                    menuStatePublisher.publish()
                }
            },
            onError = {
                commandEvent.value = DrawerViewCommand.ShowError(errorMapper.mapError(it)) { action ->
                    if (action == "retry") updateRemoteMenu()
                }
            }
        )
    }

    private fun DrawerViewPayload.withProfile(
        profile: Profile
    ): DrawerViewPayload {
        return copy(profile = profile)
    }

    /**
     * allowCache true calls fetchProfile and false calls getActualProfile, both on the default
     * dispatcher. The result is stored in the payload before it is returned; loadProfile is the
     * only caller and passes true.
     */
    private suspend fun getProfileSource(allowCache: Boolean): Profile {
        val currentProfile = withContext(dispatchersProvider.defaultDispatcher) {
            if (allowCache) {
                profileInteractor.fetchProfile()
            } else {
                profileInteractor.getActualProfile()
            }
        }
        updateState { withProfile(currentProfile) }
        return currentProfile
    }

    private fun listenChatUnreadMessage() {
        // Launched once from onInit and not stored, so it runs until viewModelScope ends.
        chatStatsObserver.observe()
            .onEach { updateState { copy(unreadChatMessages = it.unreadMessages) } }
            .launchIn(viewModelScope)
    }

    /**
     * onResume calls this every time; without the cancel, each resume would add another collector
     * writing hasUnpaid.
     */
    private fun listenUnpaidDebtsChanges() {
        unpaidDebtsJob?.cancel()
        unpaidDebtsJob = debtsUnpaidObserver.unpaid
            .onEach { updateState { copy(hasUnpaid = it) } }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * External requests reuse onUserTypeClicked, so they go through the same B2B check, loading
     * flag and restart. toB2b maps to Corporate and otherwise to Personal.
     */
    private fun listenUserTypeChangeRequests() {
        userTypeRequestsJob?.cancel()
        userTypeRequestsJob = userTypeChangeRequester.getRequests()
            .onEach {
                onUserTypeClicked(
                    if (it.toB2b) DrawerUserTypeUiData.TypeId.Corporate else DrawerUserTypeUiData.TypeId.Personal
                )
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Only the CURRENCY wallet is observed; a null emission sets walletBalance to null.
     */
    private fun listenWalletBalance() {
        walletBalanceProvider.observeBalance(WalletType.CURRENCY)
            .onEach { walletDataUi ->
                updateState { copy(walletBalance = walletDataUi?.balance) }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Relaunched on every resume. onPause stops the observer, but this job is cancelled only here.
     */
    private fun listenZonesStatus() {
        zonesStatusJob?.cancel()
        zonesStatusJob = paidZoneStatusObserver.observe()
            .onEach { status -> updateState { copy(paidZonesStatus = status) } }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Errors are only logged; the drawer keeps its previous or initial state.
     */
    private fun loadProfile() {
        viewModelScope.launchWithDefaults(
            block = {
                getProfileSource(true)
            },
            onError = Timber::e
        )
    }


    /**
     * Extension on the view model that sends the payload reset through updateState, so the view
     * state's loading flag is refreshed as well.
     */
    private fun DrawerViewModel.resetPayloadFlags() {
        updateState { resetPayloadFlags() }
    }

    /**
     * Only loading is cleared; the rest of the payload is kept.
     */
    private fun DrawerViewPayload.resetPayloadFlags(): DrawerViewPayload {
        return copy(loading = false)
    }

    /**
     * The drawer is closed after processing even when action is null.
     */
    private fun processUiAction(action: UiBlockAction?) {
        commonActionProcessor.processAction(action)
        coordinator.navigate(DrawerPath.CloseDrawer)
    }

    private fun openBonus() {
        analytics.logEvent(drawerEvents.promocodesEvent())
        // The referral code falls back to an empty string when there is no user data.
        coordinator.navigate(DrawerPath.Bonus(profileInteractor.getUserData()?.refCode.orEmpty()))
    }

    private fun openDebug() {
        coordinator.navigate(DrawerPath.Debug)
    }

    private fun openPackages() {
        analytics.logEvent(drawerEvents.delipassEvent())
        coordinator.navigate(DrawerPath.Packages)
    }

    private fun openNews() {
        // News opens in B2B mode only when user data says isB2b; missing user data gives false.
        coordinator.navigate(DrawerPath.News(NewsStartParams(profileInteractor.getUserData()?.isB2b ?: false)))
    }

    private fun openInvoices() {
        analytics.logEvent(drawerEvents.ridesAndFinesEvent())
        // The event is logged before this check, so it is sent even when navigation is skipped for
        // missing user data.
        profileInteractor.getUserData() ?: return
        coordinator.navigate(DrawerPath.Invoices)
    }

    private fun openRideMinutes() {
        analytics.logEvent(drawerEvents.discountForRidesEvent())
        coordinator.navigate(DrawerPath.RideMinutes)
    }

    private fun openSettings() {
        analytics.logEvent(drawerEvents.settingsEvent())
        coordinator.navigate(DrawerPath.Settings(SettingsStartParams(SettingsStartParams.Flow.Settings)))
    }
}
