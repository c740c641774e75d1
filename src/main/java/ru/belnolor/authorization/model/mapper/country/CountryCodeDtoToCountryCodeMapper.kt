/*
 * Converts one country from the countries response into the domain CountryCode.
 */
package ru.belnolor.authorization.model.mapper.country

import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.authorization.model.data.CountryCodeDto

interface CountryCodeDtoToCountryCodeMapper {
    fun map(dto: CountryCodeDto): CountryCode
}
