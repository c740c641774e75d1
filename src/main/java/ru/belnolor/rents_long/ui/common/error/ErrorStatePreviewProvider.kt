/*
 * Feeds Compose previews with ErrorScreenStateUiData cases, so the error screen can be rendered
 * with each pairing of its two corner-button flags.
 */
package ru.belnolor.rents_long.ui.common.error

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import ru.belnolor.rents_long.R

class ErrorStatePreviewProvider : PreviewParameterProvider<ErrorScreenStateUiData> {

    /**
     * A getter, so each read builds a fresh sequence. The four entries cover every true/false
     * combination of close and back, while the retry caption stays the same.
     */
    override val values: Sequence<ErrorScreenStateUiData>
        get() = sequenceOf(
            ErrorScreenStateUiData(
                retryButtonResId = R.string.z,
                hasCloseButton = true,
                hasBackButton = true,
            ),
            ErrorScreenStateUiData(
                retryButtonResId = R.string.z,
                hasCloseButton = true,
                hasBackButton = false,
            ),
            ErrorScreenStateUiData(
                retryButtonResId = R.string.z,
                hasCloseButton = false,
                hasBackButton = true,
            ),
            ErrorScreenStateUiData(
                retryButtonResId = R.string.z,
                hasCloseButton = false,
                hasBackButton = false,
            ),
        )
}
