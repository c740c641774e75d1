/*
 * Turns filter-model domain data into display data for the filter screen. toFilterPages builds one
 * page per category and marks each model row from the selection and the category. toActionTitle
 * and buildDialogItems supply localized strings through the resource manager. The methods keep no
 * state, so they can be called in any order.
 */
package ru.belnolor.search.presentation.filter.mapper

import ru.belnolor.components.view.base.DialogData
import ru.belnolor.search.R
import ru.belnolor.search.domain.entity.FilterModels
import ru.belnolor.search.domain.entity.FilterModelsAction
import ru.belnolor.search.presentation.filter.data.FilterModelUiData
import ru.belnolor.search.presentation.filter.data.FilterPageUiData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class FilterModelsUiDataMapper(
    private val resourceManager: ResourceManager) {

    fun toActionTitle(action: FilterModelsAction): String {
        // None maps to an empty title; the other two actions map to localized strings.
        return when (action) {
            is FilterModelsAction.SelectAll -> {
                resourceManager.getString(R.string.filter_models_select_all)
            }
            is FilterModelsAction.Reset -> {
                resourceManager.getString(R.string.filter_models_reset)
            }
            is FilterModelsAction.None -> {
                ""
            }
        }
    }

    /**
     * The dialog shows the title text list first, then the spaced message text list.
     */
    fun buildDialogItems(): List<UiData> {
        return DialogData.createTextList(
            resourceManager.getString(R.string.filter_models_dialog_title)
        ) + DialogData.createSpacedTextList(
            resourceManager.getString(R.string.filter_models_dialog_message)
        )
    }

    /**
     * Pages keep the iteration order of filterModels.models. A row is checked when its id appears
     * in selectedModels, so duplicates there change nothing. Every row in a disabled category is
     * disabled, checked or not.
     */
    fun toFilterPages(
        filterModels: FilterModels,
        selectedModels: List<String>
    ): List<FilterPageUiData> {
        return filterModels.models.map { (category, modelItems) ->
            FilterPageUiData(
                title = category.name,
                uiItems = modelItems.map { modelItem ->
                    FilterModelUiData(
                        id = modelItem.id,
                        imageUrl = modelItem.imageUrl,
                        title = modelItem.title,
                        checked = selectedModels.contains(modelItem.id),
                        enabled = category.enabled
                    )
                },
                payload = category
            )
        }
    }
}
