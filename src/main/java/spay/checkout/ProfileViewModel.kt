/*
 * Drives the profile screen: it builds display data for the user from the session state and holds
 * a localized profile info value from the cached config. It also reacts to four SdkState events by
 * sending analytics and then navigation or logout effects. The constructor requires the current
 * screen to be a profile screen and copies its screen mode. The back event later reads that mode
 * to choose where to navigate.
 */
package spay.checkout

import androidx.lifecycle.viewModelScope
import kotlin.properties.Delegates
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.R

internal class ProfileViewModel(
    navigation: Navigation,
    paymentStateStore: PaymentStateStore,
    private val effectSink: EventChannel,
    private val screenState: OrderSource,
    private val analytics: StateHolder,
    private val profileRepository: ProfileRepository,
    private val userInteractor: UserInteractor,
    private val appConfig: SdkConfigSource,
) : BaseViewModel2(navigation, paymentStateStore, effectSink) {

    /**
     * Reading this before setScreenMode throws IllegalStateException; init sets it, so the back
     * event can read it once construction is done.
     */
    private var screenMode: ScreenMode by Delegates.notNull()

    /**
     * distinctUntilChanged skips repeated equal session values, and mapLatest cancels an
     * unfinished mapping when a newer value arrives. The flow starts as null and is collected only
     * while it has subscribers.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val userData: StateFlow<UserData?> = paymentStateStore.sessionStateFlow
        .distinctUntilChanged()
        .mapLatest { userInfo ->
            val name = FormattedText.Resource(
                patternResId = R.string.spay_user_name_pattern,
                arguments = listOf(userInfo.firstName, userInfo.lastName)
            )
            // Gender code 1 picks the male avatar, 2 the female one, and any other value the
            // neutral one.
            val icon = when (userInfo.gender) {
                1 -> R.drawable.spay_img_ava_male_4x
                2 -> R.drawable.spay_img_ava_female_4x
                else -> R.drawable.spay_img_ava_neutral_4x
            }
            val phone = userInfo.mobilePhone
            UserData(
                name = name,
                icon = icon,
                phone = phone,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Holds the profile info text; the init block fills it from the cached config's localization.
     */
    private val flow = MutableStateFlow<Any?>(null)
    val profileInfo: StateFlow<Any?> = flow.asStateFlow()

    init {
        // Creating the view model while any other screen is current throws InvalidStateException
        // carrying that screen's string form.
        if (screenState.currentScreen().data !is CardsState.ProfileScreen) {
            throw InvalidStateException(screenState.currentScreen().toString())
        }
        setScreenMode((screenState.currentScreen().data as CardsState.ProfileScreen).screenMode)
        flow.value = appConfig.cachedConfig.localization.userProfileInfo
    }

    fun setScreenMode(value: ScreenMode) {
        this.screenMode = value
    }

    fun onEvent(event: SdkState) {
        when (event) {
            SdkState.IdleState -> {
                analyticsTracker.send(
                    AnalyticsEvent.EventRecord(
                        name = AnalyticsEventName.LC_PROFILE_VIEW_APPEARED,
                        screen = AnalyticsScreen.PROFILE_VIEW,
                        interactionType = InteractionType.LC,
                    )
                )
            }
            SdkState.LoadingState -> {
                analyticsTracker.send(
                    AnalyticsEvent.EventRecord(
                        name = AnalyticsEventName.LC_PROFILE_VIEW_DISAPPEARED,
                        screen = AnalyticsScreen.PROFILE_VIEW,
                        interactionType = InteractionType.LC,
                    )
                )
            }
            SdkState.SuccessState -> {
                analyticsTracker.send(
                    AnalyticsEvent.EventRecord(
                        name = AnalyticsEventName.TOUCH_BACK,
                        screen = AnalyticsScreen.PROFILE_VIEW,
                        interactionType = InteractionType.TOUCH,
                    )
                )
                // Back sends the profile event in user mode, or the logout event with reinit set
                // to false in the alternate mode.
                when (val mode = this@ProfileViewModel.screenMode) {
                    is ScreenMode.ScreenModeUser -> effectSink.send(NavEvent.ShowProfile(mode.args))
                    is ScreenMode.ScreenModeAlt -> effectSink.send(NavEvent.ShowLogout(mode.args, reinit = false))
                }
            }
            SdkState.ErrorState -> { // logout
                analyticsTracker.send(
                    AnalyticsEvent.EventRecord(
                        name = AnalyticsEventName.TOUCH_LOG_OUT,
                        screen = AnalyticsScreen.PROFILE_VIEW,
                        interactionType = InteractionType.TOUCH,
                    )
                )
                // Logout runs in viewModelScope, so it is cancelled if the view model is cleared
                // before it finishes.
                viewModelScope.launch { performLogout() }
            }
        }
    }

    private suspend fun ProfileViewModel.performLogout() {
        // Resets the boot state with no config or user, then pops three screens before announcing
        // the cleared cache.
        paymentStateStore.setBootState(BootState.Prepared(config = null, userInfo = null))
        screenState.pop()
        screenState.pop()
        screenState.pop()
        effectSink.send(Events.CacheCleared)
    }

    data class UserData(
        val name: FormattedText,
        val icon: Int,
        val phone: String?,
        val email: String? = null,
    )
}
