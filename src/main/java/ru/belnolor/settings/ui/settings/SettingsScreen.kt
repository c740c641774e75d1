/*
 * Shows the settings screen by collecting the view model's state flow as Compose state, so each
 * new emission recomposes the title and body. One collapsing scroll behavior is shared between the
 * scaffold's nested scroll and the top bar, so scrolling the content shrinks the header. The view
 * model's init runs once when the screen enters composition. The body depends on the screen state:
 * data shows the settings layout, loading shows a progress view, and error shows nothing. Back
 * presses and layout actions both go to the view model's onAction.
 */
package ru.belnolor.settings.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import org.koin.androidx.compose.koinViewModel

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.compose.DeliProgressViewCompose
import ru.belnolor.components.compose.TransparentStatusBar
import ru.belnolor.design_system.compose.page_header.BackButton
import ru.belnolor.design_system.compose.page_header.collapsingTitle
import ru.belnolor.design_system.compose.page_header.PageHeaderCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.settings.presentation.settings.SettingsViewModel
import ru.belnolor.settings.presentation.settings.SettingsViewState

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinViewModel()
) {
    val state = viewModel.viewStateFlow.collectAsState()
    // The same instance must reach both nestedScroll and the header, or scrolling would not
    // collapse the header.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // The constant key keeps recompositions from restarting this effect, so init runs only again
    // if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        with(viewModel) {
           onInit()
        }
    }

    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.color.background)
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            ScreenTopBar(
                title = state.value.title,
                scrollBehavior = scrollBehavior,
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = { BackButton(onBackClick = viewModel::onAction) }
            )
        },
        containerColor = AppTheme.color.background,
    ) { paddingValues ->
        when (val screenState = state.value.state) {
            is ScreenState.Data -> {
                val data = screenState.data
                // Only this branch applies the scaffold padding, which keeps the content below the
                // top bar.
                SettingsDataLayout(
                    data = data,
                    modifier = Modifier.padding(paddingValues),
                    onAction = viewModel::onAction
                )
            }
            is ScreenState.Loading -> {
                DeliProgressViewCompose()
            }
            is ScreenState.Error -> Unit
        }
    }
}

@Composable
private fun ScreenTopBar(
    title: String,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit
) {
    // The status bar spacer is placed above the header so the header starts below the system bar.
    Column(modifier = modifier) {
        TransparentStatusBar()
        PageHeaderCompose(
            modifier = modifier,
            text = collapsingTitle(title),
            navigationIcon = navigationIcon,
            scrollBehavior = scrollBehavior
        )
    }
}
