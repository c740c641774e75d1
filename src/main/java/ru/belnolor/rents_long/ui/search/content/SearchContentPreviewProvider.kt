/*
 * Supplies the search content states for Compose previews: a loading state without
 * pull-to-refresh, the filters and network errors, and a data state. The data state holds four
 * copies of one car item with ids 1 to 4 and titles ending " 1" to " 4". The getter builds a new
 * sequence on every read.
 */
package ru.belnolor.rents_long.ui.search.content

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import ru.belnolor.rents_long.ui.car.CarItemUiData
import ru.belnolor.rents_long.ui.search.layout.SearchLayoutUiData.Content

internal class SearchContentPreviewProvider : PreviewParameterProvider<Content> {
    private lateinit var carItem: CarItemUiData

    override val values
        get() =
            sequenceOf(
                Content.Loading(isPullToRefresh = false),
                Content.Error.Filters,
                Content.Error.Network,
                Content.Data(
                    items =
                        listOf(
                            carItem.copy(id = 1, title = carItem.title + " 1"),
                            carItem.copy(id = 2, title = carItem.title + " 2"),
                            carItem.copy(id = 3, title = carItem.title + " 3"),
                            carItem.copy(id = 4, title = carItem.title + " 4"),
                        ),
                ),
            )
}
