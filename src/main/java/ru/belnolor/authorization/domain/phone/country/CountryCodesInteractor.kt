/*
 * Supplies country codes, optionally narrowed by a name filter.
 */
package ru.belnolor.authorization.domain.phone.country

interface CountryCodesInteractor {

    suspend fun getCountryCodes(filterName: String = ""): List<CountryCode>
}
