package ru.belnolor.authorization.domain.phone.country

import ru.belnolor.authorization.model.repo.country.CountryCodesRepo

/**
 * The country preselected on the phone screen: the one whose code is R.string.default_country_code.
 */
class DefaultCountryCodeInteractor(private val countryCodesRepo: CountryCodesRepo) {
    suspend fun getDefaultCountry(): CountryCode = countryCodesRepo.getDefaultCountryCode()
}
