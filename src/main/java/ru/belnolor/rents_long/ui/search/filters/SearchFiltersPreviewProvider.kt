/*
 * Supplies two preview inputs for the search filters UI, each holding one Configuration item,
 * first unchecked and then checked.
 */
package ru.belnolor.rents_long.ui.search.filters

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SearchFiltersPreviewProvider : PreviewParameterProvider<SearchFiltersUiData> {

  override val values: Sequence<SearchFiltersUiData>
    get() = sequenceOf(
      SearchFiltersUiData(firstItems),
      SearchFiltersUiData(secondItems)
    )

  /**
   * values is a getter read after construction, so these later declarations are already set.
   */
  private val firstItems: List<SearchFiltersUiData.Item> = listOf(SearchFiltersUiData.Item.Configuration(isChecked = false))
  private val secondItems: List<SearchFiltersUiData.Item> = listOf(SearchFiltersUiData.Item.Configuration(isChecked = true))
}
