/*
 * Embeds the view-based BottomSheetHeader in Compose with an optional action for its right chip.
 * Header data is applied again on each update pass. The click listener is attached once and
 * reaches the caller's latest function through remembered state.
 */
package ru.belnolor.design_system.compose.bottom_sheet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeader
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData

@Composable
fun BottomSheetHeaderCompose(
    modifier: Modifier,
    data: BottomSheetHeaderData,
    function: (() -> Unit)? = null
) {
    // rememberUpdatedState keeps one State across recompositions and only replaces its value, so
    // the listener created once still calls the newest function.
    val currentFunction = rememberUpdatedState(function)
    // A null function still gets a listener, but the wrapper's safe call makes a click do nothing.
    AndroidView(
        factory = { context -> createBottomSheetHeader({ currentFunction.value?.invoke() }, context) },
        modifier = modifier,
        update = { header -> bindHeaderData(data, header) }
    )
}

private fun createBottomSheetHeader(
    function: (() -> Unit)?,
    context: Context
): BottomSheetHeader =
    BottomSheetHeader(context).apply {
        // The factory runs once, so this listener keeps the function passed at creation; the caller
        // passes a function that reads its latest value.
        setRightChipClickListener {
            function?.invoke()
        }
    }

private fun bindHeaderData(
    data: BottomSheetHeaderData,
    header: BottomSheetHeader
) {
    header.setData(data)
}
