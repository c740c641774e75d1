/*
 * Keeps one FilterChoiceListState per composition; remember has no keys, so later data is ignored.
 */
package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFilterChoiceListState(data: FilterChoiceListUiData): FilterChoiceListState {
  return remember { FilterChoiceListState(data) }
}
