/*
 * Holds one country entry from the country list response. Every field is nullable because Gson
 * leaves absent JSON keys null. Equality and hashing cover all four fields, and two nulls count as
 * equal.
 */
package ru.belnolor.authorization.model.data

import com.google.gson.annotations.SerializedName

class CountryCodeDto {
  @SerializedName("code")
  var code: String? = null
    private set

  /**
   * Filled from the name_native key, not name.
   */
  @SerializedName("name_native")
  var name: String? = null
    private set

  @SerializedName("phone_code")
  var phoneCode: String? = null
    private set

  @SerializedName("phone_pattern")
  var phonePattern: String? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CountryCodeDto) return false

    if (code != other.code) return false
    if (name != other.name) return false
    if (phoneCode != other.phoneCode) return false
    if (phonePattern != other.phonePattern) return false

    return true
  }

  override fun hashCode(): Int {
    // Nulls hash to 0, so an entry with all four fields null hashes to 0 (31*0+0 at each step).
    var result = code?.hashCode() ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (phoneCode?.hashCode() ?: 0)
    result = 31 * result + (phonePattern?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "CountryCodeDto(code=$code, name=$name, phoneCode=$phoneCode, phonePattern=$phonePattern)"
  }
}
