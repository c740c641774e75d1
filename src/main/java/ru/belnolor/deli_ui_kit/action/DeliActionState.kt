package ru.belnolor.deli_ui_kit.action

/**
 * Shape of a [DeliActionView]: the full sausage with its texts, the collapsed pill with an icon,
 * or the pill with a loader.
 */
sealed interface DeliActionState {
    data object Sausage : DeliActionState
    data object Pill : DeliActionState
    data object Loading : DeliActionState
}
