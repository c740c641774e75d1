/*
 * Builds the certificate screen's list from its start params and the current switch states,
 * keeping the params' action order. closeId and the three prefixes are public, so code that
 * handles clicks can split a click id using the same strings.
 */
package ru.belnolor.vaccine_cert.presentation.mapper

import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertAction
import ru.belnolor.vaccine_cert.navigation.VaccineCertStartParams

/**
 * The screen's list: its title, then a button per line whose click id is the line's kind prefix
 * and its action id (a switch shows its state), then the close button.
 */
class VaccineCertUiDataMapper {

    fun closeId() = "close"

    fun switchPrefix() = "switch:"

    fun scanPrefix() = "scan:"

    fun inputPrefix() = "input:"

    /**
     * An error gives a list of just its text, in the same style as the title, with no line buttons
     * and no close button.
     */
    fun mapError(error: String): List<UiData> = listOf(text(error))

    fun mapViewState(
        params: VaccineCertStartParams,
        switches: Map<VaccineCertAction.Switch, Boolean>,
    ): List<UiData> = buildUiList {
        add(text(params.title))
        // For example, Switch(id "a", title "Terms") with switches[it] = true gives id "switch:a"
        // and title "Terms: ✓"; a switch that is absent or false shows "—". The map is keyed by
        // the whole data class, so a switch whose url or initialState differs reads as absent.
        params.actions.forEach { action ->
            val (id, title) = when (action) {
                is VaccineCertAction.Switch ->
                    switchPrefix() + action.id to "${action.title}: ${if (switches[action] == true) "✓" else "—"}"
                is VaccineCertAction.Scan -> scanPrefix() + action.id to action.title
                is VaccineCertAction.Input -> inputPrefix() + action.id to action.title
            }
            add(button(id, title))
        }
        // Line ids always carry a prefix, so none can equal "close" and be mistaken for this
        // button.
        add(button(closeId(), "OK"))
    }

    private fun text(value: String) = TextUiData(text = value.toCharSequenceString(), style = TextStyle.createMedium())

    private fun button(id: String, title: String) = SecondaryButtonMainUiData(
        id = id,
        data = SecondaryButtonMainData.Content(title = title.toComponentText()),
        clickData = ClickData(id),
    )
}
