/*
 * Shows a full-screen Scaffold whose top bar is a PageHeaderCompose with collapsing title and
 * subtitle, driven by the supplied TopAppBarScrollBehavior.
 */
package ru.belnolor.design_system.compose.page_header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import ru.belnolor.design_system.compose.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
internal class PageHeaderPreview(
    private val behavior: TopAppBarScrollBehavior,
) {

    @Composable
    fun RenderPreview() {
        // nestedScroll passes content scroll events to behavior, which PageHeaderCompose also
        // receives, so the header reacts to scrolling; with the content slot empty, there is
        // nothing to scroll.
        Scaffold(
            modifier = Modifier.fillMaxSize().nestedScroll(behavior.nestedScrollConnection),
            topBar = {
                PageHeaderCompose(
                    modifier = Modifier.background(AppTheme.color.background),
                    text = collapsingTitle("Зоны завершения и передвижения"),
                    subtitle = collapsingSubtitle("Subtitle"),
                    scrollBehavior = behavior,
                )
            },
            content = {
            },
        )
    }
}
