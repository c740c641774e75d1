package ru.belnolor.authorization.presentation.country

import ru.belnolor.authorization.domain.phone.country.CountryCode

/**
 * A country row: its native name, with the country itself as payload.
 */
class CountryCodeToCountryUiItemMapper {
    fun map(countryCode: CountryCode, isSelected: Boolean = false) = CountryUiItem(
        title = countryCode.name,
        isSelected = isSelected,
        extraText = null,
        extra = countryCode,
    )
}
