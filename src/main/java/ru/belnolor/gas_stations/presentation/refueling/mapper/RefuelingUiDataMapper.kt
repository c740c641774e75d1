/*
 * Builds the refueling screen's dialogs from string resources. These are an error dialog with
 * retry and close actions, plus cancel and finish confirmations, each paired with the action its
 * accept button runs.
 */
package ru.belnolor.gas_stations.presentation.refueling.mapper

import ru.belnolor.components.view.base.DialogData
import ru.belnolor.gas_stations.R
import ru.belnolor.gas_stations.presentation.refueling.RefuelingDialog
import ru.belnolor.util.domain.ResourceManager

internal class RefuelingUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /** The failure's message (or a generic one) with retry and close actions. */
    fun buildReasons(error: Throwable) = DialogData.createDialog(
        message = error.message ?: resourceManager.getString(R.string.refueling_close_failed),
        positiveText = resourceManager.getString(R.string.refueling_retry),
        negativeText = resourceManager.getString(R.string.refueling_close),
    )

    /**
     * Cancel and finish share the back label as their negative action; only the message and
     * confirm text differ. onConfirm is carried unchanged in the RefuelingDialog, and the fragment
     * hands it to handleActionId with the clicked id.
     */
    fun buildCancelDialog(onConfirm: () -> Unit) = RefuelingDialog(
        data = DialogData.createDialog(
            message = resourceManager.getString(R.string.refueling_cancel_message),
            positiveText = resourceManager.getString(R.string.refueling_cancel_confirm),
            negativeText = resourceManager.getString(R.string.refueling_back),
        ),
        onConfirm = onConfirm,
    )

    /**
     * Same layout as the cancel dialog, with the finish message and confirm text.
     */
    fun buildFinishDialog(onConfirm: () -> Unit) = RefuelingDialog(
        data = DialogData.createDialog(
            message = resourceManager.getString(R.string.refueling_finish_message),
            positiveText = resourceManager.getString(R.string.refueling_finish_confirm),
            negativeText = resourceManager.getString(R.string.refueling_back),
        ),
        onConfirm = onConfirm,
    )
}
