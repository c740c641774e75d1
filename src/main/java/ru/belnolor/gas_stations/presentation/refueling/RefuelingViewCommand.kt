package ru.belnolor.gas_stations.presentation.refueling

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class RefuelingViewCommand {
    data class ShowError(val error: UiError, val retry: (String?) -> Unit) : RefuelingViewCommand()

    /** The reasons the car could not be closed, with retry and close actions. */
    data class ShowErrorWithReasons(val reasons: TitledDialogUiData, val onClick: (ClickData) -> Unit) :
        RefuelingViewCommand()

    /** A confirmation; [ShowDialog.dialog] carries its own click handling. */
    data class ShowDialog(val dialog: RefuelingDialog) : RefuelingViewCommand()
}

/** A confirmation dialog and what its accept action does. */
data class RefuelingDialog(val data: TitledDialogUiData, val onConfirm: () -> Unit)
