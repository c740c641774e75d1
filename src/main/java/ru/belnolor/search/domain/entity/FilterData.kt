/*
 * Bundles the available vehicle classes and options with the user's current selections and a
 * choice count.
 */
package ru.belnolor.search.domain.entity

data class FilterData(
    val classes: List<ClassInfo>,
    val options: List<OptionItem>,
    val userChoiceCount: Int,
    val selectedOptions: List<FilterOption>,
    val selectedClasses: List<VehicleClass>,
    val selectedModels: List<FilterModel>
)
