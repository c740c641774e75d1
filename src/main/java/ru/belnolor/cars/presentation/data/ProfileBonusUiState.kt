/*
 * Profile bonus UI state: hidden, or visible with a count as component text.
 */
package ru.belnolor.cars.presentation.data

import ru.belnolor.design_system.data.text.ComponentText

sealed class ProfileBonusUiState {

    object Gone : ProfileBonusUiState()

    data class Visible(val count: ComponentText) : ProfileBonusUiState()
}
