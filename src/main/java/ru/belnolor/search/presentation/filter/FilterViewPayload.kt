/*
 * Holds the loaded filter models, the selected model ids, and the class id whose page still needs
 * opening.
 */
package ru.belnolor.search.presentation.filter

import ru.belnolor.search.domain.entity.FilterModels

internal data class FilterViewPayload(
    val currentModels: FilterModels?,
    val selectedModels: List<String>,
    val pendingClassIdSelection: String
)
