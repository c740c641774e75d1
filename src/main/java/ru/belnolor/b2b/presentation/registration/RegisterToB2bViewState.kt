package ru.belnolor.b2b.presentation.registration

/**
 * The intro screen of the business account: benefits and submit only while a request can be sent.
 */
data class RegisterToB2bViewState(
    val text: String,
    val signOffText: String,
    val isSignOffVisible: Boolean,
    val isBenefitsVisible: Boolean,
    val isSecondaryPlaceholderVisible: Boolean,
    val isSubmitEnabled: Boolean,
)
