package ru.belnolor.radar.presentation.setup

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class RadarSetupViewCommand {

    /** A dialog of [items] (hold money, start refusal, auto-booking checks). */
    data class ShowDialog(
        val items: List<UiData>,
        val onClick: (ClickData) -> Unit,
    ) : RadarSetupViewCommand()

    /** The dialog asking to allow notifications. */
    data class ShowTitledDialog(
        val data: TitledDialogUiData,
        val onClick: (ClickData) -> Unit,
    ) : RadarSetupViewCommand()

    data class RequestPermission(val permission: String) : RadarSetupViewCommand()

    /** [action] gets the id of the error action the user chose. */
    data class ShowError(
        val error: UiError,
        val action: (String?) -> Unit,
    ) : RadarSetupViewCommand()
}
