/*
 * Gson target for the country list response. It passes fixed values to BaseResponse and compares
 * and hashes instances only by their countries list.
 */
package ru.belnolor.authorization.model.data

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class CountriesResponse protected constructor() : BaseResponse(false, null, null, null) {

  /**
   * Being lateinit, reading it before Gson sets it throws, including inside equals, hashCode or
   * toString.
   */
  @SerializedName("countries")
  lateinit var countries: List<CountryCodeDto>
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CountriesResponse) return false

    if (countries != other.countries) return false

    return true
  }

  override fun hashCode(): Int {
    return countries.hashCode()
  }

  override fun toString(): String {
    return "CountriesResponse(countries=$countries)"
  }
}
