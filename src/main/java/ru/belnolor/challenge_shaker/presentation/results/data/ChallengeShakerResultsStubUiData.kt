/*
 * Models a stub row for the results list with a loader flag and an item id that is the same
 * constant for every instance.
 */
package ru.belnolor.challenge_shaker.presentation.results.data

import ru.belnolor.util.android.utils.recycler.UiData

data class ChallengeShakerResultsStubUiData(
    val loader: Boolean,
) : UiData {
    override val itemId: String
        get() = "id_shaker_challenge_results_stub"

    private companion object
}
