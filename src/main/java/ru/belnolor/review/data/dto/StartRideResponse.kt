/*
 * Gson response for starting a ride that adds an optional livenessMeta; equality, hashing and text
 * output are based on livenessMeta alone, not on anything from PayloadErrorResponse.
 */
package ru.belnolor.review.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.car.domain.dto.LivenessMetaDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class StartRideResponse : PayloadErrorResponse() {
  /**
   * The private setter stops other code from assigning this field; Gson fills it by reflection.
   */
  @SerializedName("livenessMeta") var livenessMeta: LivenessMetaDto? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StartRideResponse) return false

    if (livenessMeta != other.livenessMeta) return false

    return true
  }

  override fun hashCode(): Int {
    return livenessMeta?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "StartRideResponse(livenessMeta=$livenessMeta)"
  }

}
