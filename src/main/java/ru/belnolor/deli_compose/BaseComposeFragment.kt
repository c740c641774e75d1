/*
 * Base fragment whose entire view is a ComposeView. It renders the subclass's RenderContent inside
 * AppTheme, so subclasses only need to supply that composable.
 */
package ru.belnolor.deli_compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.belnolor.core.BaseFragment
import ru.belnolor.design_system.compose.theme.AppTheme

abstract class BaseComposeFragment : BaseFragment() {

    @Composable
    abstract fun RenderContent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, which here
        // means the fragment's view lifecycle. As a result, content is recreated with each new
        // view instead of living as long as the fragment instance.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { AppTheme { RenderContent() } }
    }
}
