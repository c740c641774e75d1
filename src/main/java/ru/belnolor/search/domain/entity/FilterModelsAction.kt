/*
 * Closed set of stateless bulk commands for the model filter list.
 */
package ru.belnolor.search.domain.entity

sealed class FilterModelsAction {
    object None : FilterModelsAction()
    object Reset : FilterModelsAction()
    object SelectAll : FilterModelsAction()
}
