package ru.belnolor.insurance.domain.entity

/**
 * ModeSwitch carries the changes of one tap on a widget; ModeUpdate the selections confirmed on
 * the insurance screen.
 */
sealed class InsuranceSelectionMode {
    data class ModeSwitch(val changes: List<InsuranceSelectionChange>) : InsuranceSelectionMode()
    data class ModeUpdate(val selections: List<InsuranceSelectionChange>) : InsuranceSelectionMode()

    /** The changes either mode carries. */
    val selectionChanges: List<InsuranceSelectionChange>
        get() = when (this) {
            is ModeSwitch -> changes
            is ModeUpdate -> selections
        }
}
