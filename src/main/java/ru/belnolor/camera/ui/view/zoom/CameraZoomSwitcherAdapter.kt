/*
 * The adapter has a single delegate, which handles CameraZoomLevelUiData rows. It passes the click
 * callback down to that delegate unchanged.
 */
package ru.belnolor.camera.ui.view.zoom

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class CameraZoomSwitcherAdapter(
    clickAction: (ClickData) -> Unit
) : RecyclerAdapterDelegated(
    CameraZoomViewDelegate(clickAction)
)
