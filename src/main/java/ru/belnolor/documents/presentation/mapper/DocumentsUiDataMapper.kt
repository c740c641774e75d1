/*
 * Turns a documents screen state into the flat list of UI items the documents list shows. The
 * public map only opens a list builder; the private fillItems then picks one branch per state.
 * Loading and Error each add one stub item, and they differ only in isLoading. Data adds one item
 * per document, with thin dividers between items of the same section and a spacer between
 * sections.
 */
package ru.belnolor.documents.presentation.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.design_system.sectionSpacing
import ru.belnolor.documents.R
import ru.belnolor.documents.domain.entity.DocumentItem
import ru.belnolor.documents.domain.entity.DocumentsData
import ru.belnolor.documents.presentation.data.DocumentsLoadStubUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class DocumentsUiDataMapper {

    /**
     * The result is built fresh on every call, so the same state always maps to the same list.
     */
    fun map(state: ScreenState<DocumentsData>): List<UiData> {
        return buildUiList {
            fillItems(state)
        }
    }

    private companion object {

        private fun MutableList<UiData>.fillItems(state: ScreenState<DocumentsData>) {
            // Both stubs share the id "id_stub", so a list that moves between loading and error
            // keeps the same item identity.
            when (state) {
                is ScreenState.Loading -> {
                    addItem { loadingStub() }
                }
                is ScreenState.Error -> {
                    addItem { errorStub() }
                }
                is ScreenState.Data -> {
                    val data = state.data
                    // The outer index counts sections. It is only read at the section check below,
                    // because the inner lambda hides it behind its own item index.
                    data.sections.forEachIndexed { index, section ->
                        section.forEachIndexed { index, item ->
                            val style = ListItemBigStyle.Grey(
                                section = ListItemSectionBuilder.sectionFor(
                                    index = index,
                                    size = section.size,
                                )
                            )

                            // This local data hides the state's data only inside the inner lambda.
                            // The section check further down still reads state.data.
                            val data = ListItemBigData(
                                style = style,
                                titlePrimary = item.title.toComponentText(),
                                subtitlePrimary = item.subtitle.toComponentText(),
                                titleSecondary = item.secondaryTitle.toComponentText(),
                                iconSecondary = item.action?.let {
                                    ComponentIcon.Image.Drawable(R.drawable.ic_documents_action)
                                },
                            )

                            // The item's id and the id of its click data are both the item title,
                            // so the title is what identifies the row in the list.
                            val uiItem = ListItemBigUiData(
                                id = item.title,
                                listItemBigData = data,
                                padding = ComponentPadding.zero,
                                clickData = item.action?.let {
                                    ClickData(
                                        id = item.title,
                                        payload = it,
                                    )
                                },
                            )
                            addItem { itemUi(uiItem) }

                            // A divider follows every item except the last one in its section. For
                            // sections of sizes 2 and 1, the list is item, divider, item, space,
                            // item.
                            if (index != section.lastIndex) {
                                addItem { dividerFor(item, uiItem) }
                            }
                        }

                        // This is the outer section index, so a spacer goes between sections and
                        // none after the last one.
                        if (index != data.sections.lastIndex) {
                            addItem { spaceUi() }
                        }
                    }
                }
            }
        }

        private fun loadingStub() = DocumentsLoadStubUiData(id = "id_stub", isLoading = true)

        private fun errorStub() = DocumentsLoadStubUiData(id = "id_stub", isLoading = false)

        /**
         * Returns its argument unchanged, so the finished item can be passed through the same
         * addItem lambda form as the other items.
         */
        private fun itemUi(item: ListItemBigUiData) = item

        /**
         * The divider's id adds a fixed prefix to the item title. Its color comes from the style
         * of the item above it, so it matches that item's grey section styling.
         */
        private fun dividerFor(
            item: DocumentItem,
            uiItem: ListItemBigUiData,
        ) = DividerUiData(
            id = "id_divider_${item.title}",
            data = DividerData.Thin(
                startPadding = Dimens.sectionSpacing,
                color = uiItem.listItemBigData.style.divider,
            ),
            padding = ComponentPadding.zero,
        )

        private fun spaceUi() = SpaceUiData(data = Dimens.sectionSpacing)
    }
}
