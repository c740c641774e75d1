package ru.belnolor.design_system.compose.bottom_sheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * Основной компонент для отображения нижнего bottom sheet
 *
 * @param sheetState состояние bottom sheet
 * @param data содержимое заголовка
 * @param modifier отступы и прочее
 * @param listContent контент списка
 * @param onDismiss действие, когда bottom sheet скрывается
 * @param footerContent слот для футера
 * @param windowInsets отступы окна для содержимого bottom sheet
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DeliSheetCompose(
    sheetState: SheetState,
    data: BottomSheetHeaderData,
    modifier: Modifier = Modifier,
    listContent: LazyListScope.() -> Unit,
    onDismiss: () -> Unit = {},
    footerContent: (@Composable () -> Unit)? = null,
    windowInsets: @Composable () -> WindowInsets = { WindowInsets.ime },
) {
    // Tied to this composition, so leaving it cancels a running hide animation.
    val scope: CoroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.imePadding(),
        sheetState = sheetState,
        containerColor = AppTheme.color.background,
        dragHandle = null,
        contentWindowInsets = windowInsets,
    ) {
        // The caller's modifier is applied to this content, not to the sheet, which gets only IME
        // padding.
        BottomSheetContent(
            headerContent = {
                BottomSheetHeaderCompose(
                    modifier = Modifier.fillMaxWidth(),
                    data = data,
                    function = {
                        scope
                            .launch {
                                // Animates the sheet closed before the caller is told about the
                                // dismissal.
                                sheetState.hide()
                            }
                            .invokeOnCompletion {
                                // Runs whether hide completes or is cancelled, so onDismiss is
                                // called in both cases.
                                onDismiss()
                            }
                    },
                )
            },
            listContent = listContent,
            modifier = modifier,
            footerContent = footerContent,
        )
    }
}

/**
 * Заголовок, список и футер, расположенные друг под другом
 */
@Composable
fun BottomSheetContent(
    headerContent: @Composable () -> Unit,
    listContent: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    footerContent: (@Composable () -> Unit)? = null,
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // Header, list and footer are linked top to bottom, each edge to its neighbour.
        val (header, list, footer) = createRefs()

        Box(
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(list.top)
            },
        ) {
            headerContent()
        }

        LazyColumn(
            modifier = Modifier.constrainAs(list) {
                top.linkTo(header.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(footer.top)
                // The list wraps its items within the height left between header and footer, so long content
                // scrolls instead of pushing the footer out of the sheet.
                height = Dimension.preferredWrapContent
            },
        ) {
            listContent()
        }

        Box(
            modifier = Modifier.constrainAs(footer) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(list.bottom)
            },
        ) {
            // With no footer this box stays empty, and the list reaches the bottom edge.
            footerContent?.invoke()
        }
    }
}
