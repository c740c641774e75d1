package ru.belnolor.authorization.model.mapper.country

import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.authorization.model.data.CountryCodeDto
import ru.belnolor.util.extensions.countMaskPlaceholders
import ru.belnolor.util.extensions.formatMask

class CountryCodeDtoToCountryCodeMapperImpl : CountryCodeDtoToCountryCodeMapper {
  /**
   * Null fields become empty strings, and a null pattern gives 0 placeholders. The server's
   * pattern marks digits with X ("(XXX) XXX-XX-XX"); the input mask gets it as digit blocks.
   */
  override fun map(dto: CountryCodeDto): CountryCode {
    return CountryCode(
      dto.name.orEmpty(),
      dto.phoneCode.orEmpty(),
      dto.phonePattern.orEmpty().formatMask(),
      dto.phonePattern?.countMaskPlaceholders() ?: 0,
      dto.code.orEmpty()
    )
  }
}
