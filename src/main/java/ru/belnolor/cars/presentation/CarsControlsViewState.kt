package ru.belnolor.cars.presentation

import ru.belnolor.cars.presentation.data.FreeCarsActionUiState
import ru.belnolor.cars.presentation.data.ProfileBonusUiState
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData

/**
 * States for cars controls.
 */
data class CarsControlsViewState(
    val loaderVisible: Boolean,
    val navigationVisible: Boolean,
    val supportVisible: Boolean,
    val profileBonusUiState: ProfileBonusUiState,
    val marketingHintVisible: Boolean,
    val filtersVisible: Boolean,
    val locationActionState: LocationActionState,
    val freeCarsActionUiState: FreeCarsActionUiState,
    val bottomActionsPadding: Int,
    val searchVisible: Boolean,
    val messageCounterBadge: BadgeNotificationData?,
)
