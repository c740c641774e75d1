/*
 * One-off screen commands: Exit requests leaving, and ShowDialog shows the given items with a
 * click handler.
 */
package ru.belnolor.vaccine_cert.presentation

import ru.belnolor.util.android.utils.recycler.ClickData

sealed class VaccineCertViewCommand {
    object Exit : VaccineCertViewCommand()
    data class ShowDialog(
        val uiData: List<Any>,
        val clickAction: (ClickData) -> Unit
    ) : VaccineCertViewCommand()
}
