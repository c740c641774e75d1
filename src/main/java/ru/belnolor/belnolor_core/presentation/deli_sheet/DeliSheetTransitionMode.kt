package ru.belnolor.belnolor_core.presentation.deli_sheet

/**
 * How DeliSheetFragment animates state changes: Default uses the recycler's default transition,
 * Custom animates every state change with a fade and bounds change.
 */
sealed class DeliSheetTransitionMode {
    object Default : DeliSheetTransitionMode()
    object Custom : DeliSheetTransitionMode()
}
