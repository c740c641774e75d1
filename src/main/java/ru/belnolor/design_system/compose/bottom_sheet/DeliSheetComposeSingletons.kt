/*
 * Previews DeliSheetCompose with a fixed header title, a remembered Material3 sheet state and two
 * sample rows.
 */
package ru.belnolor.design_system.compose.bottom_sheet

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.extensions.toComponentText

/**
 * OptIn is required because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
fun renderPreview() {
    val modifier = Modifier.wrapContentSize()
    val data = BottomSheetHeaderData(BottomSheetHeaderText.Value("Прикрепить".toComponentText()))
    val sheetState = rememberModalBottomSheetState()
    // Arguments are positional: sheet state, header data, modifier, a content lambda where
    // items(2) gives indices 0 and 1 shown as text, and an empty lambda last.
    DeliSheetCompose(
        sheetState,
        data,
        modifier,
        { items(2) { index -> Text(index.toString()) } },
        {},
    )
}
