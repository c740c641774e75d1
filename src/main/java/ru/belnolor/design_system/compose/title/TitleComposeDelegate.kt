/*
 * Adapter delegate that claims TitleUiData items and draws each one as a Title inside AppTheme.
 * Every row passes its payload to the single onClick given at construction.
 */
package ru.belnolor.design_system.compose.title

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.components.title.delegate.TitleUiData
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.UiData

class TitleComposeDelegate(
    private val onClick: (Any?) -> Unit
) : ComposeAdapterDelegate<TitleUiData>() {

    /**
     * Only the runtime type is checked, so every TitleUiData goes to this delegate.
     */
    override fun isForViewType(uiData: UiData): Boolean = uiData is TitleUiData

    @Composable
    override fun BindContent(data: TitleUiData) {
        AppTheme { Title(data, onClick) }
    }
}
