package ru.belnolor.design_system.compose.bottom_sheet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData

// The screens call DeliSheetCompose under this name too: the header, the content items and the
// back (dismiss) action.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun deliSheetCompose(
    sheetState: SheetState,
    header: BottomSheetHeaderData,
    modifier: Modifier = Modifier,
    addContentItems: (LazyListScope) -> Unit,
    onBackClick: () -> Unit,
) = DeliSheetCompose(
    sheetState = sheetState,
    data = header,
    modifier = modifier,
    listContent = { addContentItems(this) },
    onDismiss = onBackClick,
)
