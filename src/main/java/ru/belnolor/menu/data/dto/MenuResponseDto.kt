/*
 * Gson-mapped menu response carrying an optional list of items, each with optional id, title and
 * action. Equality, hashing and the text form look only at the items list, not at anything
 * inherited from BaseResponse.
 */
package ru.belnolor.menu.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The protected constructor stops direct construction elsewhere. Fields stay null when their JSON
 * keys are absent.
 */
class MenuResponseDto protected constructor() : BaseResponse() {
  @SerializedName("items")
  val items: List<Item>? = null

  data class Item(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("action") val action: ActionDto? = null
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false

      if (id != other.id) return false
      if (title != other.title) return false
      if (action != other.action) return false

      return true
    }

    override fun hashCode(): Int {
      // Null fields count as 0. For example, id "a" (hash 97) with a null title and action gives
      // 97, then 3007, then 93217.
      var result = id?.hashCode() ?: 0
      result = 31 * result + (title?.hashCode() ?: 0)
      result = 31 * result + (action?.hashCode() ?: 0)
      return result
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MenuResponseDto) return false

    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    return items?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "MenuResponseDto(items=$items)"
  }
}
