/*
 * Hosts a Compose item in a recycled ComposeView; each bind sets fresh content, the given lambda
 * wrapped in AppTheme.
 */
package ru.belnolor.design_system.compose.recycler

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ComposeViewHolder<T : UiData>(
    private val view: ComposeView,
    private val content: @Composable (T) -> Unit,
) : TypedViewHolder<T>(view) {

    init {
        // Keeps the composition through window detach, disposing it only when the view tree's
        // lifecycle is destroyed.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    override fun bind(data: T) {
        view.setContent {
            AppTheme {
                content(data)
            }
        }
    }
}
