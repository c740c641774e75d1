/*
 * Closed set of two singleton cases, All and Action, for exhaustive when checks.
 */
package ru.belnolor.bank_cards.domain.entity

sealed class ListItemRightIconVisibility {
    object All : ListItemRightIconVisibility()
    object Action : ListItemRightIconVisibility()
}
