package ru.belnolor.authorization.domain.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import ru.belnolor.authorization.domain.phone.country.CountryCode

/**
 * The country chosen for the phone number; it is also the flow's country code, so the full phone
 * uses its dial code.
 */
class SelectCountryInteractor internal constructor(private val flowData: AuthorizationFlowData) {

    private val selected = MutableStateFlow(flowData.countryCode)

    fun selectedCountryFlow(): Flow<CountryCode> = selected.filterNotNull()

    fun selectedCountry(): CountryCode? = selected.value

    fun select(country: CountryCode) {
        flowData.countryCode = country
        selected.value = country
    }
}
