package ru.belnolor.search.data.repo

/**
 * Whether the chosen models were saved in the per-mode (b2b/b2c) format yet.
 */
interface SelectedCarsModelsMigrationRepo {

    fun setModelsUpdated(isB2b: Boolean)

    fun isModelsUpdated(isB2b: Boolean): Boolean
}
