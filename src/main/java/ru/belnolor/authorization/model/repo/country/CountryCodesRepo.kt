/*
 * Country codes for the phone screen: two suspending list getters, plus the default country.
 */
package ru.belnolor.authorization.model.repo.country

import ru.belnolor.authorization.domain.phone.country.CountryCode

interface CountryCodesRepo {
    suspend fun getCountryCodes(): List<CountryCode>

    suspend fun fetchCountryCodes(): List<CountryCode>

    suspend fun getDefaultCountryCode(): CountryCode
}
