/*
 * Mutable holder of the phone and country for the authorization flow; with no country, fullPhone
 * is the bare phone.
 */
package ru.belnolor.authorization.domain.data

import ru.belnolor.authorization.domain.phone.country.CountryCode

internal data class AuthorizationFlowData(
    var phone: String,
    var countryCode: CountryCode?,
) {
    val countryPhoneCode
        get() = countryCode?.phoneCode ?: ""

    val fullPhone
        get() = "$countryPhoneCode$phone"
}
