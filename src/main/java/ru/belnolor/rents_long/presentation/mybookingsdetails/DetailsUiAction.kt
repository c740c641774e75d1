/*
 * Defines the user actions of the details screen, such as closing it or retrying after an error,
 * as UiAction values.
 */
package ru.belnolor.rents_long.presentation.mybookingsdetails

import ru.belnolor.design_system.compose.common.UiAction

sealed interface DetailsUiAction : UiAction {

    data object Close : DetailsUiAction

    data object OnTryAgainClick : DetailsUiAction
}
