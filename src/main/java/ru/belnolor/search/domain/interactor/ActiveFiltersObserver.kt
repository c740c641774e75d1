/*
 * Read side of the active filter state, offered as flows of updates and as one-shot current
 * snapshots.
 */
package ru.belnolor.search.domain.interactor

import kotlinx.coroutines.flow.Flow

interface ActiveFiltersObserver {

    fun observeOptions(): Flow<List<OptionItem>>

    fun observeSelectedModels(): Flow<List<Model>>

    fun getSelectedModels(): List<Model>

    fun getSelectedClasses(): List<VehicleClass>

    fun observeUserChoiceCount(): Flow<Int>

}
