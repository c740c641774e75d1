/*
 * Builds sample FilterChoiceListUiData values for Compose previews from hard-coded
 * semicolon-separated labels. Multi-selection samples use list positions as item ids, city samples
 * use a two-letter code taken from the name, and sort samples use a SortType built from the label.
 * Each sample's selection is given as a position in its label list and turned into the matching
 * id.
 */
package ru.belnolor.rents_long.ui.search.filter.choice_list

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption

/**
 * Preview-only [PreviewParameterProvider]: покрывает все ключевые конфигурации
 * ([FilterChoiceListUiData.Configuration.SingleSelection] и
 * [FilterChoiceListUiData.Configuration.MultiSelection]) превью из списков городов,
 * типов топлива, приводов и вариантов сортировки. Не использовать в production-коде.
 */
class FilterChoiceListPreviewProvider : PreviewParameterProvider<FilterChoiceListUiData> {
    /**
     * Splitting on ';' gives eight city names, so valid city indices are 0 to 7.
     */
    private val cities =
        "Архангельск;Вологда;Иваново;Казань;Москва;Нижний Новгород;Санкт-Петербург;Ярославль".split(';')

    private val sortOptions = "Цена;Год выпуска;Пробег".split(';')

    private val driveTypes = "Задний;Передний;Полный".split(';')
    private val fuelTypes = "Бензин;Дизель;Электро".split(';')

    /**
     * Ids are the labels' positions, and selectedIndices are mapped to those ids; an index past
     * the end of items throws.
     */
    private fun buildMultiSelection(
        bottomSheetTitle: String,
        items: List<String>,
        selectedIndices: List<Int>,
    ): FilterChoiceListUiData {
        val choices = items.mapIndexed { index, s -> Filter.Item(Filter.Item.ItemId(index), s) }
        val selectedItems = selectedIndices.map { choices[it].itemId }
        return FilterChoiceListUiData(
            title = bottomSheetTitle,
            items = choices.map { FilterChoiceListUiData.Item(it.itemId, it.title) },
            configuration = FilterChoiceListUiData.Configuration.MultiSelection(selectedItems = selectedItems),
        )
    }

    private fun cityChoiceList(selectedCityNdx: Int): FilterChoiceListUiData {
        // Shadows the field with Region objects whose code is the first two letters uppercased,
        // e.g. "Москва" becomes "МО"; the eight cities yield distinct codes, so each key matches
        // one row.
        val cities =
            cities.map { title -> Region(code = title.take(2).uppercase(), title = title) }
        // The same key is used as both selected and default, so each preview opens on its default
        // value.
        val selectedItemId = cities[selectedCityNdx].code
        return FilterChoiceListUiData(
            title = "Город",
            items = cities.map { FilterChoiceListUiData.Item(it.code, it.title) },
            configuration =
                FilterChoiceListUiData.Configuration.SingleSelection(
                    selectedKey = selectedItemId,
                    defaultKey = selectedItemId,
                ),
        )
    }

    private fun sortChoiceList(selectedTypeNdx: Int): FilterChoiceListUiData {
        // Every option sorts ascending and its SortType is built from its own label, so
        // sortChoiceList(2) selects "Пробег".
        val options =
            sortOptions.map {
                SortOption(
                    title = it,
                    sortType = SortOption.SortType(it),
                    sortOrder = SortOption.SortOrder.ASC,
                )
            }
        val option = options[selectedTypeNdx]
        return FilterChoiceListUiData(
            title = "Показать сначала",
            items = options.map { FilterChoiceListUiData.Item(it.sortType, it.title) },
            configuration =
                FilterChoiceListUiData.Configuration.SingleSelection(
                    selectedKey = option.sortType,
                    defaultKey = option.sortType,
                ),
        )
    }

    /**
     * The getter builds a new sequence on each access; cityChoiceList(7) selects the last city,
     * Ярославль, and the drive sample starts with nothing selected.
     */
    override val values: Sequence<FilterChoiceListUiData>
        get() =
            sequenceOf(
                cityChoiceList(0),
                cityChoiceList(7),
                sortChoiceList(0),
                sortChoiceList(2),
                buildMultiSelection("Топливо", fuelTypes, listOf(0, 2)),
                buildMultiSelection("Привод", driveTypes, emptyList()),
            )
}
