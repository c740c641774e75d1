package ru.belnolor.authorization.presentation.phone

/**
 * [showBackButton] is on while the code is being requested; [mask] is the selected country's phone
 * pattern for the input.
 */
data class PhoneInputViewState(
    val showBackButton: Boolean,
    val showActionInStart: Boolean,
    val buttonNextEnabled: Boolean,
    val countryName: String,
    val countryShortName: String,
    val countryPhoneCode: String,
    val mask: String = "",
    val isErrorVisible: Boolean = false,
)
