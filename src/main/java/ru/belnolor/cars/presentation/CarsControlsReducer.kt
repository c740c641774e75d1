/*
 * Builds the view state of the cars map controls from a payload, also reading profile, wallet,
 * focused-car and feature-toggle state. initialState gives the starting values. reduce recomputes
 * every field it names from the payload and those sources, keeping from the current state only
 * what the copy leaves out. Each reduce call also pushes the computed location action to
 * locationStatePublisher before returning.
 */
package ru.belnolor.cars.presentation

import ru.belnolor.cars.R
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationStatePublisher
import ru.belnolor.cars.presentation.data.CarsNavigationMode
import ru.belnolor.cars.presentation.data.FreeCarsActionUiState
import ru.belnolor.cars.presentation.data.ProfileBonusUiState
import ru.belnolor.cars.presentation.mapper.LocationActionMapper
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.floatToPlainString
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletType

class CarsControlsReducer(
    private val locationStatePublisher: CarsMapLocationStatePublisher,
    private val resourceManager: ResourceManager,
    private val locationActionMapper: LocationActionMapper,
    private val carFocusObserver: CarFocusObserver,
    private val getProfileInteractor: GetProfileInteractor,
    private val walletBalanceProvider: WalletBalanceProvider
) {

    /**
     * The first positional value is false here and in reduce. Navigation, marketing hint and
     * filters start visible, while support, bonus, location and free-cars actions start hidden.
     */
    fun initialState(): CarsControlsViewState = CarsControlsViewState(
        false,
        navigationVisible = true,
        supportVisible = false,
        profileBonusUiState = ProfileBonusUiState.Gone,
        marketingHintVisible = true,
        filtersVisible = true,
        locationActionState = LocationActionState.Gone,
        freeCarsActionUiState = FreeCarsActionUiState.Gone,
        bottomActionsPadding = 0,
        searchVisible = false,
        messageCounterBadge = null
    )

    fun reduce(
        current: CarsControlsViewState,
        controlsPayload: CarsControlsViewPayload
    ): CarsControlsViewState {
        val locationAction = locationActionMapper.getActionState(controlsPayload)
        // The same value goes into locationActionState below, so the publisher and the view state
        // stay in step on every reduce.
        locationStatePublisher.setState(locationAction)
        val freeCarsAction = buildFreeCarsAction(controlsPayload)

        return current.copy(
            false,
            navigationVisible = controlsPayload.showControls,
            supportVisible = isBonusAllowed(controlsPayload),
            profileBonusUiState = buildProfileBonus(controlsPayload),
            marketingHintVisible = controlsPayload.showControls,
            filtersVisible = controlsPayload.showFilters,
            locationActionState = locationAction,
            freeCarsActionUiState = freeCarsAction,
            bottomActionsPadding = controlsPayload.bottomActionsPadding,
            searchVisible = controlsPayload.controlsData.filter != null,
            messageCounterBadge = buildBadge(controlsPayload.unreadMessagesCount)
        )
    }

    /**
     * Support shows only for B2B users while controls are shown. A missing profile counts as
     * non-B2B through orFalse.
     */
    private fun isBonusAllowed(payload: CarsControlsViewPayload): Boolean {
        val showControls = payload.showControls
        val isB2b = getProfileInteractor.getUserData()?.isB2b.orFalse()
        return showControls && isB2b
    }

    private fun buildProfileBonus(payload: CarsControlsViewPayload): ProfileBonusUiState {
        val showControls = payload.showControls
        val isB2b = getProfileInteractor.getUserData()?.isB2b.orFalse()
        val bonusBalance = getBonusBalance()

        // This is the opposite case to support: it needs controls shown, a non-B2B user and a
        // non-empty balance. A missing balance becomes an empty string and hides the chip. For
        // example, showControls true, isB2b false and balance "120" gives Visible; isB2b true
        // gives Gone.
        val result = if (showControls && !isB2b && bonusBalance.isNotEmpty()) {
            ProfileBonusUiState.Visible(bonusBalance.toComponentText())
        } else {
            ProfileBonusUiState.Gone
        }

        return result
    }

    private fun buildFreeCarsAction(payload: CarsControlsViewPayload): FreeCarsActionUiState {
        val autoFreeCarsMode = payload.freeCarsMode
        // This is true only for an Allowed mode with active set; any other mode counts as false.
        val activeBooking = (payload.navigationMode as? CarsNavigationMode.Allowed)
            ?.active.orFalse()
        val selectedCar = carFocusObserver.focusedCarId()
        // Branches are checked in order, so an active booking hides the action whatever the mode.
        // Off and AwaitingOn both show the off icon, AwaitingOn with loading on. On shows the on
        // icon only when no car is focused.
        val freeCarsAction = when {
            activeBooking -> FreeCarsActionUiState.Gone
            autoFreeCarsMode is FreeCarsMode.Off -> FreeCarsActionUiState.Visible(
                loading = false,
                text = resourceManager.getString(R.string.free_cars_off_icon)
            )
            autoFreeCarsMode is FreeCarsMode.AwaitingOn -> FreeCarsActionUiState.Visible(
                loading = true,
                text = resourceManager.getString(R.string.free_cars_off_icon)
            )
            selectedCar == null && autoFreeCarsMode is FreeCarsMode.On -> FreeCarsActionUiState.Visible(
                loading = false,
                text = resourceManager.getString(R.string.free_cars_on_icon)
            )
            else -> FreeCarsActionUiState.Gone
        }
        return freeCarsAction
    }

    fun buildBadge(unreadChatMessagesCount: Int): BadgeNotificationData? = when {
        // Only a count of exactly zero gives no badge; any other value, negative included, builds
        // one.
        unreadChatMessagesCount == 0 -> null
        else -> BadgeNotificationData(unreadChatMessagesCount)
    }

    private fun getBonusBalance(): String {
        // With NewBonus on, the balance comes from the bonus wallet; otherwise it is the profile's
        // bonus as a plain string. A missing wallet or profile yields an empty string.
        val bonusBalance = if (Feature.NewBonus.isEnabled()) {
            walletBalanceProvider.getBalance(WalletType.BONUS)?.balance
        } else {
            getProfileInteractor.getUserData()?.bonus?.floatToPlainString()
        }
        return bonusBalance.orEmpty()
    }
}
