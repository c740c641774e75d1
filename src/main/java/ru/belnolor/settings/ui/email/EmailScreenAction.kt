/*
 * User actions for the email change screen: going back or submitting.
 */
package ru.belnolor.settings.ui.email

import ru.belnolor.design_system.compose.common.UiAction

sealed interface EmailScreenAction : UiAction {
    data object Back : EmailScreenAction
    data object Submit : EmailScreenAction
}
