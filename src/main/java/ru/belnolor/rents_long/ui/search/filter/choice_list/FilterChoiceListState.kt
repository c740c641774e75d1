/*
 * Holds a filter choice list's editable selection in Compose-observable state, seeded from the
 * configuration in the given ui data. Choices and title are read straight from that data. Every
 * read and write branches on single or multi selection, and each change stores a new copy, so
 * readers recompose.
 */
package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class FilterChoiceListState(private val uiData: FilterChoiceListUiData) {

  private val state = mutableStateOf(uiData.configuration)

  val configuration
    get() = state.value

  val choices
    get() = uiData.choices

  val selectedItems: List<Any>
    get() {
      // Single selection always yields a one-item list, even when that item is the default.
      return when (val value = state.value) {
        is FilterChoiceListUiData.Configuration.SingleSelection -> listOf(value.selectedItem)
        is FilterChoiceListUiData.Configuration.MultiSelection -> value.selectedItems
      }
    }

  val title
    get() = uiData.title

  fun toggleSelection(key: Any) {
    when (val value = state.value) {
      is FilterChoiceListUiData.Configuration.SingleSelection -> {
        // Single selection only replaces the item, so toggling the current item keeps it selected.
        state.value = value.copy(selectedItem = key)
      }
      is FilterChoiceListUiData.Configuration.MultiSelection -> {
        state.value = value.copy(
          selectedItems = if (value.selectedItems.contains(key)) {
            value.selectedItems - key
          } else {
            value.selectedItems + key
          }
        )
      }
    }
  }

  fun hasSelection(): Boolean {
    return when (val value = state.value) {
      is FilterChoiceListUiData.Configuration.SingleSelection -> {
        // For single selection, "selected" means differing from the default, since some item is
        // always set.
        value.selectedItem != value.defaultItem
      }
      is FilterChoiceListUiData.Configuration.MultiSelection -> {
        value.selectedItems.isNotEmpty()
      }
    }
  }

  fun clearSelection() {
    when (val value = state.value) {
      is FilterChoiceListUiData.Configuration.SingleSelection -> {
        state.value = value.copy(
          selectedItem = value.defaultItem
        )
      }
      is FilterChoiceListUiData.Configuration.MultiSelection -> {
        state.value = value.copy(
          selectedItems = emptyList()
        )
      }
    }
  }
}
