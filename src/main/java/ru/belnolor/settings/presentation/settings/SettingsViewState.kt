package ru.belnolor.settings.presentation.settings

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData

data class SettingsViewState(
    val title: String,
    val state: ScreenState<Data>,
) {
    /**
     * The rows of the screen, grouped in sections.
     */
    data class Data(val sections: List<List<ListItemComposeUiData>>)
}
