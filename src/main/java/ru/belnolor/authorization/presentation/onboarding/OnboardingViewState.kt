package ru.belnolor.authorization.presentation.onboarding

import ru.belnolor.components.data.ui.list_item.OldListItemUiData

/**
 * [items] is the "more about the service" row under the welcome image.
 */
data class OnboardingViewState(
    val isPrimaryVisible: Boolean,
    val items: OldListItemUiData,
)
