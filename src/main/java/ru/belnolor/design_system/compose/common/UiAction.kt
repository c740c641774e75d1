package ru.belnolor.design_system.compose.common

/**
 * An action a Compose screen reports to its view model (a click, a back press, a typed value).
 */
interface UiAction
