/*
 * Loads country codes from AuthApi, maps each DTO to a CountryCode and caches the list in memory.
 * getCountryCodes fetches only while the cache is empty, fetchCountryCodes replaces it on each
 * successful call, and getDefaultCountryCode searches that list for the resource-named code.
 */
package ru.belnolor.authorization.model.repo.country

import ru.belnolor.authorization.R
import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.authorization.model.api.AuthApi
import ru.belnolor.authorization.model.mapper.country.CountryCodeDtoToCountryCodeMapper
import ru.belnolor.util.domain.ResourceManager

class CountryCodesRepoImpl(
  private val authApi: AuthApi,
  private val mapper: CountryCodeDtoToCountryCodeMapper,
  private val resourceManager: ResourceManager
) : CountryCodesRepo {

  /**
   * Filled by fetchCountryCodes and read back by getCountryCodes.
   */
  private val countryCodes = mutableListOf<CountryCode>()

  override suspend fun getCountryCodes(): List<CountryCode> {
    // An empty server list leaves the cache empty, so each later call fetches again.
    return if (countryCodes.isEmpty()) {
      fetchCountryCodes()
    } else {
      countryCodes
    }
  }

  override suspend fun fetchCountryCodes(): List<CountryCode> {
    val countryCodesResponse = authApi.getCountries()

    val mapped = countryCodesResponse.countries.map { dto ->
      mapper.map(dto)
    }
    synchronized(countryCodes) {
      countryCodes.clear()
      countryCodes.addAll(mapped)
    }
    return mapped
  }

  override suspend fun getDefaultCountryCode(): CountryCode {
    // first throws NoSuchElementException when no entry matches the default code resource,
    // compared case-insensitively.
    return getCountryCodes().first {
      it.code.equals(resourceManager.getString(R.string.default_country_code), true)
    }
  }
}
