/*
 * Screen text already resolved to strings: the title, the subtitle and the button label.
 */
package ru.belnolor.registration.presentation.deny

data class DenyViewState(
    val title: String,
    val subtitle: String,
    val buttonText: String,
)
