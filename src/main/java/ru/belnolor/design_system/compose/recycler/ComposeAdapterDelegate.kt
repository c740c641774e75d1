/*
 * Base for adapter delegates whose items are drawn with Compose; subclasses implement BindContent
 * and the holder calls it with each bound item.
 */
package ru.belnolor.design_system.compose.recycler

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

abstract class ComposeAdapterDelegate<T : UiData> : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<T> {
        // A new ComposeView per holder; it is not added to parent here.
        val view = ComposeView(parent.context)
        return ComposeViewHolder<T>(view) { BindContent(it) }
    }

    @Composable
    abstract fun BindContent(data: T)
}
