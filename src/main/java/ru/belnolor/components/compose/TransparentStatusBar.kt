package ru.belnolor.components.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.components.R

/**
 * Draws the transparent status-bar view inflated from its layout.
 *
 * @param modifier Forwarded to the AndroidView.
 */
@Composable
public fun TransparentStatusBar(
    modifier: Modifier = Modifier,
) {
    // With a null parent, the layout root's own layout params are dropped, so its size comes from
    // modifier and the Compose constraints.
    AndroidView(
        factory = { context: Context ->
            val view: View = LayoutInflater.from(context).inflate(R.layout.transparent_status_bar, null)
            view
        },
        modifier = modifier,
    )
}
