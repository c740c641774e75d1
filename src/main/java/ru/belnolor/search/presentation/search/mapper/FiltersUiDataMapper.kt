/*
 * Turns FilterData into a summary string and list rows for the search filter screen.
 * buildFilterList fills a new mutable list through the companion's collectFilterItems. That method
 * adds one choice row when any classes exist, then one option row per class. A class row is marked
 * selected when its id appears among the selected classes. mapOptions builds option rows for the
 * car options in the same way. getFilterSummary returns a resource string only when some class,
 * model or option is selected.
 */
package ru.belnolor.search.presentation.search.mapper

import java.util.Locale

import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarOption
import ru.belnolor.search.R
import ru.belnolor.search.domain.entity.FilterData
import ru.belnolor.search.presentation.search.data.SearchOptionUiData
import ru.belnolor.search.presentation.search.data.SearchSetupUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class FiltersUiDataMapper(
    private val resourceManager: ResourceManager
) {

    private companion object {

        fun collectFilterItems(
            data: FilterData,
            mapper: FiltersUiDataMapper,
            list: MutableList<UiData>
        ) {
            if (data.classes.isNotEmpty()) {
                // The choice row appears only when classes exist, yet its selected flag depends on
                // selected models, not classes.
                list.addItem { mapper.createChoiceItem(data) }
            }
            // Selection is matched by id, so a selected class counts as selected even when it is a
            // different object from the one in classes.
            val selectedIds = data.selectedClasses.map(CarClass::id)
            data.classes.forEach { list.addItem { createClassItem(it, selectedIds) } }
        }

        /**
         * The list holds the selected class ids, and membership uses equals. The title is
         * lowercased with the device default locale, and iconUrl is left empty.
         */
        fun createClassItem(cc: CarClass, list: List<Any?>): SearchOptionUiData {
            return SearchOptionUiData(
                id = cc.id,
                title = cc.name.lowercase(Locale.getDefault()),
                iconUrl = "",
                selected = cc.id in list
            )
        }

    }

    val choiceId: String get() = "my_choice"

    fun getFilterSummary(data: FilterData): String {
        val isEmpty = with(data) {
            selectedClasses.isEmpty() && selectedModels.isEmpty() && selectedOptions.isEmpty()
        }
        // Any single non-empty selection is enough: for example, one selected option and no
        // classes or models still returns the resource string.
        return if (isEmpty) "" else resourceManager.getString(R.string.i)
    }

    fun buildFilterList(filterData: FilterData) = buildMutableList {
        collectFilterItems(filterData, this@FiltersUiDataMapper, this)
    }

    fun mapOptions(filterData: FilterData) = filterData.run {
        // Each option is checked against this list of ids, so an option is selected when its id
        // matches any selected option's id.
        val selectedIds = selectedOptions.map(CarOption::id)
        options.map { option ->
            SearchOptionUiData(
                id = option.id,
                title = option.name.lowercase(Locale.getDefault()),
                iconUrl = option.iconUrl,
                selected = selectedIds.contains(option.id)
            )
        }
    }

    private fun createChoiceItem(data: FilterData) = with(data) {
        SearchSetupUiData(
            id = choiceId,
            title = resourceManager.getString(R.string.c),
            count = userChoiceCount.toString(),
            selected = selectedModels.isNotEmpty()
        )
    }

}
