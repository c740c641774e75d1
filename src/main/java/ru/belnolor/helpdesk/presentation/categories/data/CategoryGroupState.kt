package ru.belnolor.helpdesk.presentation.categories.data

/**
 * Whether a helpdesk group shows its themes. [shouldAnimate] is cleared by the view once the
 * arrow has turned, so a rebind does not animate again.
 */
sealed class CategoryGroupState(var shouldAnimate: Boolean) {
    class Collapsed(isAnimate: Boolean) : CategoryGroupState(isAnimate)
    class Expanded(isAnimate: Boolean) : CategoryGroupState(isAnimate)
}
