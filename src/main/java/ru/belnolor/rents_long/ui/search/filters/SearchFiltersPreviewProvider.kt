package ru.belnolor.rents_long.ui.search.filters

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SearchFiltersPreviewProvider : PreviewParameterProvider<SearchFiltersUiData> {

  /**
   * Every access builds a fresh sequence, with one preview per item list.
   */
  override val values: Sequence<SearchFiltersUiData>
    get() = sequenceOf(
      SearchFiltersUiData(firstItems),
      SearchFiltersUiData(secondItems)
    )

  private lateinit var firstItems: List<SearchFiltersUiData.Item>
  private lateinit var secondItems: List<SearchFiltersUiData.Item>
}
