/*
 * Provides two composable lambdas for selectable option chips. The first is a centered circular
 * spinner used as a loading row. The second is a sample that keeps five options in local state and
 * passes them to SelectableOptionsMessage. A click on an option arrives as a ChatAction, and a
 * SelectOption action rewrites the list. That new list rebuilds the remembered UI data, which
 * recomposes the message.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import ru.belnolor.fos.presentation.chat.SelectableOptionsMessageUiData
import ru.belnolor.fos.ui.chat.ChatAction

/**
 * The RowScope receiver lets this be placed inside a row, and the Box fills the row's width so the
 * spinner is centered horizontally.
 */
internal val selectableOptionsLoader: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            color = chipTextColor(),
            strokeWidth = 3.dp,
            strokeCap = StrokeCap.Round,
        )
    }
}

internal val selectableOptionsMessageSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // All five options start unselected, and the delegated state lets the click handler
        // replace the list and trigger recomposition.
        var options by remember {
            mutableStateOf(
                listOf(
                    SelectableOptionsMessageUiData.OptionUiData(
                        id = "221",
                        text = "Morbis",
                        isSelected = false,
                    ),
                    SelectableOptionsMessageUiData.OptionUiData(
                        id = "506",
                        text = "Maxi",
                        isSelected = false,
                    ),
                    SelectableOptionsMessageUiData.OptionUiData(
                        id = "56",
                        text = "Atsociosqu",
                        isSelected = false,
                    ),
                    SelectableOptionsMessageUiData.OptionUiData(
                        id = "679",
                        text = "Ullamcorperfelis",
                        isSelected = false,
                    ),
                    SelectableOptionsMessageUiData.OptionUiData(
                        id = "594",
                        text = "Magnisfacilisis",
                        isSelected = false,
                    ),
                ),
            )
        }

        // Keyed on options, so only a new list rebuilds the UI data and other recompositions reuse
        // the same instance.
        val data = remember(options) {
            SelectableOptionsMessageUiData(
                messageId = "",
                headerText = "",
                options = options,
                isClickable = true,
            )
        }

        SelectableOptionsMessage(
            data = data,
            modifier = Modifier.align(Alignment.TopEnd),
            onOptionClick = { action ->
                when (action) {
                    is ChatAction.SelectOption -> {
                        // Selection matches by id, so clicking id 506 marks only Maxi selected and
                        // clears the rest. With these distinct ids, at most one option is selected
                        // at a time.
                        options = options.map { option ->
                            option.copy(isSelected = option.id == action.optionId)
                        }
                    }
                    else -> Unit
                }
            },
        )
    }
}
