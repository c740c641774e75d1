/*
 * What the agreement fragment renders; the button is disabled while isLoading is true.
 */
package ru.belnolor.agreement.presentation

data class AgreementViewState(
    val isLoading: Boolean,
    val isContentVisible: Boolean,
    val agreementText: String,
    val buttonText: String,
)
