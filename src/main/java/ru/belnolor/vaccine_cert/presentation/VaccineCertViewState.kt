/*
 * withUiData returns a data-class copy with the new list and leaves this state unchanged.
 */
package ru.belnolor.vaccine_cert.presentation

import ru.belnolor.util.android.utils.recycler.UiData

/** The certificate screen's list. */
data class VaccineCertViewState(val uiData: List<UiData>) {
    fun withUiData(uiData: List<UiData>) = copy(uiData = uiData)
}
