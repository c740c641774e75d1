/*
 * Fetches every code from the repository on each call and keeps those whose name contains
 * filterName, ignoring case; for example, "ger" matches "Germany".
 */
package ru.belnolor.authorization.domain.phone.country

import ru.belnolor.authorization.model.repo.country.CountryCodesRepo

internal class CountryCodesInteractorImpl(
    private val countryCodesRepo: CountryCodesRepo,
) : CountryCodesInteractor {


    override suspend fun getCountryCodes(filterName: String): List<CountryCode> {
        val countryCodes = countryCodesRepo.getCountryCodes()
        return countryCodes.filter { it.name.contains(filterName, true) }
    }
}
