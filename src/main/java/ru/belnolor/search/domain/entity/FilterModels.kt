/*
 * Pairs a map of models with the ids of the models currently selected.
 */
package ru.belnolor.search.domain.entity

data class FilterModels(
    val models: ModelsMap,
    val selectedModelsIds: List<ModelId>
)
