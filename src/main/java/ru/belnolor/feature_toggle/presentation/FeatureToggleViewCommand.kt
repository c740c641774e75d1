/*
 * Defines the commands the toggle screen's view model emits: show a variant dialog with its row
 * click handler, or restart the app.
 */
package ru.belnolor.feature_toggle.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class FeatureToggleViewCommand {
    data class ShowDialog(
            val data: TitledDialogUiData,
            val clickAction: (ClickData) -> Unit
    ) : FeatureToggleViewCommand()

    object AppRestart : FeatureToggleViewCommand()
}
