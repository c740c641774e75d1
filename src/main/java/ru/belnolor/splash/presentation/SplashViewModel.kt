/*
 * Drives the splash screen. On init it refreshes advertising data, logs the analytics client id
 * and subscribes to five publisher flows. On each resume before navigation it starts parallel jobs
 * for device id, config, app update, user profile, the loader timer and chat settings. Each job
 * reports completion by emitting into its own shared flow, and combine waits for all five before
 * choosing between a forced-update dialog and navigation to the route derived from the user
 * status. Failures become error commands with retry actions, and payloadFlow records that
 * navigation has begun so later resumes skip reloading.
 */
package ru.belnolor.splash.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics.AnalyticsClientIdProvider
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.app_config.domain.interactor.ConfigUpdater
import ru.belnolor.common.domain.exceptions.AuthenticationException
import ru.belnolor.components.data.onCancelAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataOnActive
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.faq.domain.interactor.FaqCacheInteractor
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.menu_api.domain.state_holder.MenuStatePublisher
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.settings.domain.entity.UpdateAppDialog
import ru.belnolor.settings.domain.entity.UpdateAppStatus
import ru.belnolor.settings.domain.entity.UserStatus
import ru.belnolor.settings.domain.interactor.profile.GetUserStatusInteractor
import ru.belnolor.settings.domain.interactor.update.CheckUpdateAppInteractor
import ru.belnolor.splash.R
import ru.belnolor.splash.data.analytics.SplashEvents
import ru.belnolor.splash.domain.interactor.AdvertisingDataPublisher
import ru.belnolor.splash.navigation.SplashPath
import ru.belnolor.splash.presentation.mapper.SplashUiDataMapper
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

internal class SplashViewModel(
    runner: CoroutineRunner,
    private val userStatusInteractor: GetUserStatusInteractor,
    private val coordinator: Coordinator<SplashPath>,
    private val analytics: Analytics,
    private val splashEvents: SplashEvents,
    private val pushTokenSyncPublisher: PushTokenSyncPublisher,
    private val checkUpdateAppInteractor: CheckUpdateAppInteractor,
    private val faqCacheInteractor: FaqCacheInteractor,
    private val configUpdater: ConfigUpdater,
    private val errorMapper: ErrorUiMapper,
    private val clientIdProvider: AnalyticsClientIdProvider,
    private val appValuesStorage: AppValuesStorage,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val uiDataMapper: SplashUiDataMapper,
    private val advertisingDataPublisher: AdvertisingDataPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val routerPublisher: MutableSharedFlow<SplashPath>,
    private val updateAppPublisher: MutableSharedFlow<UpdateAppDialog>,
    private val configUpdatePublisher: MutableSharedFlow<Unit>,
    private val remoteMenuUpdatePublisher: MutableSharedFlow<Unit>,
    private val chatSettingsUpdatePublisher: MutableSharedFlow<Unit>,
    private val deviceIdentificationProvider: DeviceIdentificationProvider,
    private val menuStatePublisher: MenuStatePublisher,
    private val chatStatRepository: ChatStatRepository,
    private val storiesInteractor: StoriesInteractor,
    private val resourceManager: ResourceManager
) : BaseViewModel(runner) {

    // Holds the delayed coroutine from checkLoader so the combined publisher handler can cancel it
    // once a route is ready, before the loader appears.
    private var loaderJob: Job? = null

    // Loading starts as true only when the splash_show_loader resource is true; otherwise it stays
    // false until checkLoader turns it on.
    val viewState = createLiveDataOnActive(
        if (resourceManager.getBoolean(R.bool.splash_show_loader)) SplashViewState(true) else SplashViewState(false)
    )
    val commandEvent = createSingleLiveEvent<SplashViewCommand>()
    // isShown becomes true only right before navigating to a route, never on the force-update
    // path.
    private val payloadFlow = createStateFlow(SplashViewPayload(false))

    override fun onInit() {
        super.onInit()
        // These steps run once per view model, unlike loadData, which can run again on every
        // resume.
        advertisingDataPublisher.update()
        sendAnalytics()
        listenPublishers()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Data is not reloaded once navigation has started
        if (payloadFlow.value.isShown) return
        // A force-update dialog leaves isShown false, so coming back to the screen reruns the
        // whole loading sequence.
        loadData()
    }

    private fun listenPublishers() {
        // combine emits nothing until every one of the five flows has emitted at least once, then
        // emits again on any later value; only the route and dialog are used, and the three Unit
        // flows act as completion gates for config, remote menu and chat settings.
        combine(
            routerPublisher,
            updateAppPublisher,
            configUpdatePublisher,
            remoteMenuUpdatePublisher,
            chatSettingsUpdatePublisher
        ) { route, updateAppDialog, _, _, _ ->
            route to updateAppDialog
        }.flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { (route, updateAppDialog) ->
                loaderJob?.cancel()
                // When the loader resource is false, the state is forced to not loading here; when
                // it is true, the loading flag is left as it is.
                if (!resourceManager.getBoolean(R.bool.splash_show_loader)) {
                    viewState.value = viewState.value?.changeLoading(isLoading = false)
                }
                // The force-update decision comes from the interactor, not from the dialog emitted
                // alongside the route.
                if (checkUpdateAppInteractor.isForceUpdate()) {
                    commandEvent.value = SplashViewCommand.ShowDialog(
                        uiItems = uiDataMapper.toUiItems(updateAppDialog),
                        clickAction = { clickData ->
                            if (clickData.id == "accept")
                                coordinator.navigate(SplashPath.OpenAppInMarket(updateAppDialog.appDownloadInfo?.url))
                        }
                    )
                } else {
                    // Set before navigate so that a resume caused by the transition does not start
                    // loadData again.
                    payloadFlow.value = payloadFlow.value.changeShowingStatus(true)
                    coordinator.navigate(route)
                }
            }.ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun loadChatSettings() {
        // onFinally emits whether or not loading succeeded, so a failed chat-settings load does
        // not hold back navigation.
        viewModelScope.launchWithErrorStrategy(
            { chatStatRepository.loadSettings() },
            onFinally = ::emitChatSettingsUpdate
        )
    }

    private fun emitChatSettingsUpdate() {
        chatSettingsUpdatePublisher.tryEmit(Unit)
    }

    private fun loadData() {
        // Each step below launches its own coroutine on viewModelScope and returns at once, so the
        // steps run concurrently; the call order fixes only the start order, and completion is
        // tracked through the publishers.
        viewModelScope.runCoroutine {
            deviceIdentificationProvider.initialize()

            updateConfig()
            checkUpdate()
            checkProfile()
            checkLoader()

            // Either branch ends with a chat-settings emission, so the chat gate in combine opens
            // whether or not FosChat is enabled.
            Feature.FosChat.ifEnabled { loadChatSettings() }.ifDisabled { emitChatSettingsUpdate() }
        }
    }

    private fun sendAnalytics() {
        viewModelScope.runCoroutine {
            // The client id lookup and event logging run on the default dispatcher rather than the
            // main one.
            withContext(dispatchersProvider.defaultDispatcher) {
                val clientId = clientIdProvider.getClientId()
                val clientIdEvent = splashEvents.toAnalyticEvent(clientId)
                analytics.logEvent(clientIdEvent)
            }
        }
    }

    // On failure configUpdatePublisher is not emitted, so navigation stays blocked until the retry
    // action reruns this method and it succeeds.
    private fun updateConfig() {
        viewModelScope.launchWithErrorStrategy(
            {
                withContext(dispatchersProvider.defaultDispatcher) {
                    configUpdater.update()
                }
                // cacheFaqArticle starts its own coroutine, so the config emission below does not
                // wait for the FAQ article to be cached.
                cacheFaqArticle()
                configUpdatePublisher.tryEmit(Unit)
            }, { throwable ->
                commandEvent.setValue(
                    SplashViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable)
                    ) { clickData ->
                        onRetryAction(clickData) { updateConfig() }
                    }
                )
            })
    }

    private fun updateRemoteMenu() {
        viewModelScope.launchWithErrorStrategy(
            {
                // With RemoteMenu disabled no menu is published, but the gate flow below is still
                // emitted.
                if (Feature.RemoteMenu.isEnabled()) {
                    menuStatePublisher.publish()
                }
                remoteMenuUpdatePublisher.tryEmit(Unit)
            },
            { throwable ->
                viewState.value = viewState.value?.changeLoading(isLoading = false)
                // The loader is stopped before the error is shown; both the retry and the cancel
                // action call updateRemoteMenu again.
                commandEvent.value = SplashViewCommand.ShowError(errorMapper.mapError(throwable)) { clickData ->
                    onRetryAction(clickData) { updateRemoteMenu() }
                    onCancelAction(clickData) { updateRemoteMenu() }
                }
            }
        )
    }

    private fun cacheFaqArticle() {
        viewModelScope.runCoroutine {
            withContext(dispatchersProvider.defaultDispatcher) {
                // The article id is read from app values, which updateConfig refreshes just before
                // calling this.
                faqCacheInteractor.cacheArticle(appValuesStorage.getFaqArticleId())
            }
        }
    }

    private fun checkLoader() {
        loaderJob = viewModelScope.runCoroutine {
            // 1850 ms after loadData starts, loading turns on unless the combined handler has
            // already cancelled this job.
            delay(1850)
            viewState.value = viewState.value?.changeLoading(isLoading = true)
        }
    }

    private fun checkProfile() {
        viewModelScope.launchWithErrorStrategy(
            {
                val userStatus = withContext(dispatchersProvider.defaultDispatcher) {
                    userStatusInteractor.getUserStatus()
                }
                // Filter reset and push token sync run for every status, UNAUTHORIZED included.
                activeFiltersChanger.reset()
                pushTokenSyncPublisher.syncToken()

                // Any status other than UNAUTHORIZED gets the remote menu and story tags
                // refreshed; unauthorized users emit the menu gate directly so combine is not left
                // waiting for it.
                if (userStatus != UserStatus.UNAUTHORIZED) {
                    updateRemoteMenu()
                    storiesInteractor.updateTagsAndPlaceholders()
                } else {
                    emitRemoteMenuUpdate()
                }
                // This when covers every UserStatus value; for example, NEED_REGISTRATION routes
                // to SplashPath.Registration.
                val splashPath = when (userStatus) {
                    UserStatus.ACTIVE -> SplashPath.Main
                    UserStatus.DENY -> SplashPath.Deny
                    UserStatus.NEED_REGISTRATION -> SplashPath.Registration
                    UserStatus.NEED_MERGE_DUPLICATE -> SplashPath.AccountMergeDuplicates
                    UserStatus.UNAUTHORIZED -> SplashPath.Auth
                }
                routerPublisher.tryEmit(splashPath)
            }, { throwable ->
                viewState.value = viewState.value?.changeLoading(isLoading = false)
                // An authentication failure is handled like UNAUTHORIZED: the menu gate opens and
                // the user is routed to Auth with no error dialog.
                if (throwable is AuthenticationException) {
                    emitRemoteMenuUpdate()
                    routerPublisher.tryEmit(SplashPath.Auth)
                } else {
                    commandEvent.setValue(
                        SplashViewCommand.ShowError(
                            uiError = errorMapper.mapError(throwable)
                        ) { clickData ->
                            if (clickData == "retry") {
                                // Retry reruns the whole loadData sequence, not only the profile
                                // check.
                                loadData()
                            }
                        }
                    )
                }
            })
    }

    private fun checkUpdate() {
        viewModelScope.launchWithErrorStrategy(
            {
                val updateAppDialog = withContext(dispatchersProvider.defaultDispatcher) {
                    checkUpdateAppInteractor.checkUpdateApp()
                }
                updateAppPublisher.tryEmit(updateAppDialog)
            }, {
                // A failed check falls back to WITHOUT_UPDATE, so the update gate still receives a
                // value and a check error does not block navigation.
                updateAppPublisher.tryEmit(UpdateAppDialog(UpdateAppStatus.WITHOUT_UPDATE))
            }
        )
    }

    private fun emitRemoteMenuUpdate() {
        // Used by both the unauthorized path and the authentication-failure path to open the
        // remote-menu gate without loading a menu.
        remoteMenuUpdatePublisher.tryEmit(Unit)
    }
}
