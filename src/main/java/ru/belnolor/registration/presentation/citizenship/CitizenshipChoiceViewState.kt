/*
 * Holds the rows that the citizenship list hands whole to its adapter.
 */
package ru.belnolor.registration.presentation.citizenship

import ru.belnolor.util.android.utils.recycler.UiData

internal data class CitizenshipChoiceViewState(
    val citizenships: List<UiData>,
)
