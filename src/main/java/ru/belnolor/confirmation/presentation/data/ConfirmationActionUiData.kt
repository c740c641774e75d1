/*
 * Pairs the accept button's widget data with whether to show it.
 */
package ru.belnolor.confirmation.presentation.data

import ru.belnolor.components.data.ui.ActionButtonWidgetUiData

data class ConfirmationActionUiData(
  val action: ActionButtonWidgetUiData,
  val visible: Boolean
)
