/*
 * Builds the liveness dialogs from string resources: the question asked before the check and the
 * dialog shown when the server refuses a check.
 */
package ru.belnolor.kyc.presentation.mapper

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.kyc.R
import ru.belnolor.kyc.data.LivenessStatus
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager

/**
 * The dialogs of the liveness check. Their action ids are what KycViewModel matches: "accept" and
 * "cancel" on the first question, "retry" and "support" on a refused check.
 */
class KycDialogMapper(private val resourceManager: ResourceManager) {

    /**
     * Start is the highlighted action and Later the plain one below it. No ids are passed to
     * either.
     */
    fun mapInitialDialog(): TitledDialogUiData = TitledDialogUiData(
        toolbar = ToolbarUiData(title = resourceManager.getString(R.string.kyc_initial_title).toCharSequenceString()),
        divider = false,
        items = DialogData.createSpacedTextList(resourceManager.getString(R.string.kyc_initial_text)) +
            DialogData.createMintActionList(resourceManager.getString(R.string.kyc_start)) +
            DialogData.createActionList(resourceManager.getString(R.string.kyc_later)),
    )

    /**
     * A title from the server overrides the stock error title, and a missing description still
     * yields a text block, just an empty one. For example, a status with a null title and
     * needForSupport false gives the stock title, an empty text and only the retry action.
     */
    fun mapLivenessErrorDialog(status: LivenessStatus.Error): TitledDialogUiData = TitledDialogUiData(
        toolbar = ToolbarUiData(
            title = (status.title ?: resourceManager.getString(R.string.kyc_error_title)).toCharSequenceString()
        ),
        divider = false,
        items = DialogData.createSpacedTextList(status.description.orEmpty()) +
            DialogData.createMintActionList(resourceManager.getString(R.string.kyc_retry), id = "retry") +
            if (status.needForSupport) {
                // The support action is added only when the server's status asks for it.
                DialogData.createActionList(resourceManager.getString(R.string.kyc_support), id = "support")
            } else {
                // Without support, the dialog holds only the text and the retry action.
                emptyList()
            },
    )
}
