package ru.belnolor.authorization.model.mapper.country

import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.authorization.model.data.CountryCodeDto
import ru.belnolor.util.extensions.countMaskPlaceholders

class CountryCodeDtoToCountryCodeMapperImpl : CountryCodeDtoToCountryCodeMapper {
  /**
   * Null fields become empty strings, and a null pattern gives 0 placeholders.
   */
  override fun map(dto: CountryCodeDto): CountryCode {
    return CountryCode(
      dto.name.orEmpty(),
      dto.phoneCode.orEmpty(),
      dto.phonePattern.orEmpty(),
      dto.phonePattern?.countMaskPlaceholders() ?: 0,
      dto.code.orEmpty()
    )
  }
}
