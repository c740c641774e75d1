/*
 * Turns a search data state and a list of address suggestions into the flat list of UiData rows
 * that a recycler shows. buildItems is the only public entry point: LOADING yields one loader row,
 * EMPTY yields a message framed by spacers, and UPDATING or DATA yields suggestion rows. When
 * withSpecials is set, suggestions whose favourite type is not OTHER are moved into a leading
 * group. Each group then gets a section marker for every row by its position, and the groups are
 * joined with spacer rows. The private list extensions only append to the list that
 * buildMutableList creates.
 */
package ru.belnolor.address.presentation.search.mapper

import ru.belnolor.address.R
import ru.belnolor.address.data.mapper.SuggestionsEntityMapper
import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.search.data.AddressSearchDataState
import ru.belnolor.address.presentation.search.data.AddressSearchLoader
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.data.ui.list_item.sectionForIndex
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * suggestionsEntityMapper is used only to classify favourites, and resourceManager only for the
 * empty-state text and colour.
 */
class AddressSearchUiDataMapper(
    private val suggestionsEntityMapper: SuggestionsEntityMapper,
    private val resourceManager: ResourceManager
) {

    /**
     * Both the row id and the click id are the coordinates as a string, so two suggestions at
     * equal latLon get equal ids. It always returns an OldListItemUiData, which the section step
     * in buildItems relies on.
     */
    private fun createSuggestionItem(
        suggestion: AddressSuggestion,
        isSpecial: Boolean
    ): UiData {
        // Special rows show the favourite label as the title over primary; ordinary rows show primary over secondary.
        return OldListItemUiData(
            id = suggestion.latLon.toString(),
            baseData = BaseListItemUiData(
                title = ListText(
                    text = CharSequenceString(if (isSpecial) suggestion.data.label else suggestion.primary),
                    style = R.style.a
                ),
                subTitle = ListText(
                    text = CharSequenceString(if (isSpecial) suggestion.primary else suggestion.secondary)
                ),
                paddingVertical = Spaces.space20
            ),
            param = suggestion.discountAmount?.let {
                // With a discountAmount, the trailing param shows that amount as text; without
                // one, an empty ListParam is used rather than null.
                OldListItemUiData.ListParam(
                    title = ListText(
                        text = it.toCharSequenceString()
                    )
                )
            } ?: OldListItemUiData.ListParam(),
            clickData = ClickData(suggestion.latLon.toString(), suggestion),
        )
    }

    private fun MutableList<UiData>.addLoaderItem() {
        addItem { loaderItem() }
    }

    /**
     * Returns the shared singleton, so every loading list holds the same instance.
     */
    private fun loaderItem() = AddressSearchLoader

    /**
     * Rows go in this order: specials, a spacer only if there are specials, ordinary rows, then a
     * closing spacer only if anything was added. For example, 2 specials and 3 ordinary rows give
     * s, s, space, o, o, o, space (7 rows), while 0 and 0 give an empty list.
     */
    private fun MutableList<UiData>.addSectionsWithSpaces(
        specials: List<UiData>,
        suggestions: List<UiData>,
    ) {
        addItems { specials(specials) }
        if (specials.isNotEmpty()) addItem { specialsSpaceItem() }
        addItems { suggestionItems(suggestions) }
        // isNotEmpty checks the list being built, not suggestions, so a list of only specials also
        // gets the closing spacer.
        if (isNotEmpty()) addItem { suggestionsSpaceItem() }
    }

    private fun specials(specials: List<UiData>): List<UiData> = specials

    private fun specialsSpaceItem(): UiData = SpaceUiData(Spaces.space20)

    private fun suggestionItems(suggestions: List<UiData>) = suggestions

    private fun suggestionsSpaceItem(): UiData = SpaceUiData(Spaces.space20)

    /**
     * Always adds three rows in a fixed order: a 42dp top spacer, the message, then a bottom
     * spacer.
     */
    private fun MutableList<UiData>.addEmptyState(mapper: AddressSearchUiDataMapper) {
        addItem { emptyTopSpaceItem() }
        addItem { emptyMessageItem(mapper) }
        addItem { emptyBottomSpaceItem() }
    }

    private fun emptyTopSpaceItem() = SpaceUiData(42.intDpToPx())

    /**
     * Reads the text and colour through the passed mapper's resourceManager on each build.
     */
    private fun emptyMessageItem(mapper: AddressSearchUiDataMapper) =
        TextUiData(
            text = mapper.resourceManager.getString(R.string.d).toCharSequenceString(),
            style = TextStyle(
                appearance = R.style.a,
                color = mapper.resourceManager.getInteger(R.color.b)
            ),
            paddingHorizontal = Spaces.space20
        )

    private fun emptyBottomSpaceItem() = SpaceUiData(Spaces.space20)

    fun buildItems(
        dataState: AddressSearchDataState,
        suggestions: List<AddressSuggestion>,
        withSpecials: Boolean
    ): List<UiData> {
        // UPDATING is handled the same as DATA, so rows stay on screen while an update runs.
        // suggestions and withSpecials are ignored for LOADING and EMPTY.
        return when (dataState) {
            AddressSearchDataState.LOADING -> buildMutableList<UiData> { addLoaderItem() }
            AddressSearchDataState.EMPTY -> buildMutableList<UiData> { addEmptyState(this@AddressSearchUiDataMapper) }
            AddressSearchDataState.UPDATING,
            AddressSearchDataState.DATA -> {
                val specials = mutableListOf<UiData>()
                val items = mutableListOf<UiData>()
                if (withSpecials) {
                    suggestions.forEach {
                        // A suggestion is special when its favourite form has any type other than
                        // OTHER. Inside each group, rows keep their input order.
                        val isSpecial = suggestionsEntityMapper.toFavoriteAddress(it).type != FavoriteType.OTHER
                        val item = createSuggestionItem(it, isSpecial)
                        if (isSpecial) specials.add(item) else items.add(item)
                    }
                } else {
                    suggestions.forEach {
                        val item = createSuggestionItem(it, false)
                        items.add(item)
                    }
                }
                // The section is chosen from the row's index within its own group, so specials and
                // ordinary rows each count from 0. Every row here is an OldListItemUiData, so the
                // null branch drops nothing.
                val sectionsSpecials = specials
                    .mapIndexedNotNull { under, data ->
                        if (data is OldListItemUiData) {
                            val dividerType = specials.sectionForIndex(under)
                            data.copy(
                                baseData = data.baseData.copy(
                                    section = dividerType
                                )
                            )
                        } else null
                    }.toMutableList()

                // Applies the same per-group indexing to the ordinary rows, independent of how
                // many specials came first.
                val sectionsItems = items.mapIndexedNotNull { under, data ->
                    if (data is OldListItemUiData) {
                        val dividerType = items.sectionForIndex(under)
                        data.copy(
                            baseData = data.baseData.copy(
                                section = dividerType
                            )
                        )
                    } else null
                }

                buildMutableList<UiData> {
                    addSectionsWithSpaces(
                        sectionsSpecials,
                        sectionsItems
                    )
                }
            }
        }
    }
}
