/*
 * Describes the search filters screen as an immutable list of items. Each item is either a
 * configuration toggle or a named filter. A filter has a kind (segment, sort, or group by GroupId)
 * and a checked state.
 */
package ru.belnolor.rents_long.ui.search.filters

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId

@Immutable
data class SearchFiltersUiData(
  val items: List<Item>
) {

  @Immutable
  sealed interface Item {

    data class Configuration(
      val isChecked: Boolean
    ) : Item

    data class Filter(
      val name: String,
      val type: Type,
      val checkedInfo: CheckedInfo,
    ) : Item {

      @Immutable
      sealed interface Type {
        data object Segment : Type
        data object Sort : Type
        data class Group(val id: GroupId) : Type
      }

      @Immutable
      sealed interface CheckedInfo {
        data object Unchecked : CheckedInfo
        data class Checked(
          val selectedOptionsCount: Int? = null
        ) : CheckedInfo
      }
    }
  }
}
