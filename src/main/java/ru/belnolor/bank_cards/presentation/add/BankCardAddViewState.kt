/*
 * Loading flag for the add-card screen, changed only by copying.
 */
package ru.belnolor.bank_cards.presentation.add

data class BankCardAddViewState(
    val loading: Boolean
) {
    fun withLoading(isLoading: Boolean) = copy(loading = isLoading)
}
