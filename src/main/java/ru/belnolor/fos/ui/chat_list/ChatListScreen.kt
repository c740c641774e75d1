/*
 * Renders a chat list screen in which a tab header and a horizontal pager switch between active
 * and inactive chats, all driven by one view model. ChatListScreen collects the model's state,
 * turns one-shot commands into back or navigation calls, and starts the first load. ScreenContent
 * chooses a layout from the overall UiDataState. In the content case, each pager page draws its
 * own list, error stub or loader through ContentContainer and ChatsContentContainer. Every user
 * input goes back to the model as a UiAction through the single onAction callback, and the header
 * and pager share one PagerState so that both show the same page.
 */
package ru.belnolor.fos.ui.chat_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.compose.DeliPullToRefreshBox
import ru.belnolor.components.compose.TransparentStatusBar
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.page_header_tabs.PageHeaderTabs
import ru.belnolor.design_system.compose.primary_button.PrimaryButton
import ru.belnolor.design_system.compose.secondary_button.SecondaryButtonCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.navigation.FosPath
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.fos.presentation.chat_list.ChatListCommands
import ru.belnolor.fos.presentation.chat_list.ChatListPage
import ru.belnolor.fos.presentation.chat_list.ChatListScreenState
import ru.belnolor.fos.presentation.chat_list.ChatListScreenViewModel
import ru.belnolor.fos.presentation.chat_list.ChatListUiData
import ru.belnolor.fos.ui.chat_list.components.ChatList
import ru.belnolor.fos.ui.common.ScreenLoader
import ru.belnolor.fos.ui.common.Stub

/**
 * The index argument reaches the screen only as a Koin parameter for building the view model, and
 * it defaults to the active-chats page.
 */
@Composable
fun ChatListScreen(
    controller: NavController,
    index: Int = ChatListPage.ACTIVE_CHATS.index,
    onBack: () -> Unit,
    model: ChatListScreenViewModel = koinViewModel(parameters = { parametersOf(index) }),
) {
    // Lifecycle-aware collection stops reading state while the lifecycle is below STARTED and
    // picks up the latest value when it resumes.
    val state by model.state.collectAsStateWithLifecycle()

    // The when is exhaustive over ChatListCommands. NewChat opens FosPath.Chat with no argument,
    // while OpenChat passes the chosen chat's uuid.
    SingleCommandEffect(model.commandFlow) { command ->
        when (command) {
            ChatListCommands.Back -> onBack()
            ChatListCommands.NewChat -> controller.navigate(
                route = FosPath.Chat(),
            )

            is ChatListCommands.OpenChat -> controller.navigate(
                route = FosPath.Chat(command.uuid),
            )
        }
    }

    ScreenContent(
        state = state,
        onAction = model::onAction,
    )

    // Keyed on Unit, so loadData runs once each time the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        model.loadData()
    }
}

@Composable
@Suppress("LongMethod")
private fun ScreenContent(
    state: ChatListScreenState,
    onAction: (UiAction) -> Unit,
) {
    // The page count is read from the header's tab list, so the pager always has as many pages as
    // there are tabs; two tabs give pages 0 and 1.
    val pagerState = rememberPagerState(initialPage = 0) {
        state.pageHeaderTabsData
            .tabsData
            .tabs
            .size
    }

    // Held in a local val so the when branches below can smart-cast it and read Error's image,
    // text and button.
    val uiState = state.uiDataState

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.color.background),
    ) {
        // The button ref is shared by the content and error branches, which is valid because only
        // one branch of the when is composed at a time.
        val (statusBar, header, content) = createRefs()
        val (loader, button, error) = createRefs()

        // Statusbar
        TransparentStatusBar(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(statusBar) {
                    top.linkTo(parent.top)
                },
        )

        // Header
        PageHeaderTabs(
            data = state.pageHeaderTabsData,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(header) {
                    // The header sits under the status bar, and zIndex(1f) draws it above the
                    // pager content whenever the two overlap.
                    top.linkTo(statusBar.bottom)
                }
                .zIndex(1f),
            isContent = uiState is UiDataState.Content,
            pagerState = pagerState,
            onAction = onAction,
        )

        // Content
        when (uiState) {
            is UiDataState.Content -> {
                // The pager is stretched between the header bottom and the bottom button top, and
                // fillToConstraints makes its height exactly that gap.
                ContentContainer(
                    state = state,
                    pagerState = pagerState,
                    modifier = Modifier
                        .constrainAs(content) {
                            top.linkTo(header.bottom)
                            bottom.linkTo(button.top)
                            height = Dimension.fillToConstraints
                        },
                    onAction = onAction,
                )

                // The bottom area stays pinned to the parent bottom, and its button sends NewChat
                // to the model.
                BottomArea(
                    content = {
                        PrimaryButton(
                            button = state.primaryButtonData,
                            modifier = Modifier
                                .fillMaxWidth(),
                            onClick = { onAction(ChatListScreenAction.NewChat) },
                        )
                    },
                    modifier = Modifier
                        .constrainAs(button) {
                            bottom.linkTo(parent.bottom)
                        },
                )
            }

            // The loader links to the status bar instead of the header and uses a 76 dp top
            // padding. Because the background comes after the padding, it fills only the padded
            // area.
            UiDataState.Loading -> {
                ScreenLoader(
                    withHeader = true,
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 76.dp,
                            end = 20.dp,
                        )
                        .background(color = AppTheme.color.background)
                        .constrainAs(loader) {
                            top.linkTo(statusBar.bottom)
                        },
                )
            }

            is UiDataState.Error -> {
                // Linking all four sides to the parent centres the stub on the whole screen.
                Stub(
                    modifier = Modifier.constrainAs(error) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    image = uiState.image,
                    text = uiState.text,
                )

                // In the error state the same bottom slot holds a secondary button that sends
                // TryAgain.
                BottomArea(
                    content = {
                        SecondaryButtonCompose(
                            data = uiState.button,
                            modifier = Modifier
                                .fillMaxWidth(),
                            onClick = { onAction(ChatListScreenAction.TryAgain) },
                        )
                    },
                    modifier = Modifier
                        .constrainAs(button) {
                            bottom.linkTo(parent.bottom)
                        },
                )
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ContentContainer(
    state: ChatListScreenState,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
    ) { pageIndex ->
        val data = when (pageIndex) {
            ChatListPage.ACTIVE_CHATS.index -> state.activeChatUiData
            else -> state.historyChatUiData
        }

        ChatsContentContainer(
            data = data,
            onAction = onAction,
            onRefresh = {
                when (pageIndex) {
                    ChatListPage.ACTIVE_CHATS.index ->
                        onAction(ChatListScreenAction.RefreshActiveChats)

                    ChatListPage.INACTIVE_CHATS.index ->
                        onAction(ChatListScreenAction.RefreshInactiveChats)
                }
            },
        )

        // Inactive chats are loaded lazily when their page enters composition. The load is skipped
        // if the data is already Chats, so it runs only from the Loading or Error state and is not
        // repeated after success.
        LaunchedEffect(pageIndex) {
            if (pageIndex == ChatListPage.INACTIVE_CHATS.index && data !is ChatListUiData.Chats) {
                onAction(ChatListScreenAction.LoadInactiveChats)
            }
        }
    }
}

@Composable
@Suppress("DestructuringDeclarationWithTooManyEntries")
private fun ChatsContentContainer(
    data: ChatListUiData,
    onAction: (UiAction) -> Unit,
    onRefresh: () -> Unit,
) {
    when (data) {
        is ChatListUiData.Chats -> {
            // The pull offset arrives in dp and is converted to pixels for translationY. The list
            // slides down with the gesture without being laid out again.
            DeliPullToRefreshBox(
                isRefreshing = data.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
            ) { offset ->
                ChatList(
                    chatList = data.chatList,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .graphicsLayer {
                            translationY = offset.dp.toPx()
                        },
                    onAction = onAction,
                )
            }
        }

        is ChatListUiData.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
            ) {
                // onAction is passed straight through as onTryAgain, so the stub's own button
                // decides which action the model receives.
                Stub(
                    modifier = Modifier.align(Alignment.Center),
                    image = data.icon,
                    text = data.text,
                    secondaryButton = data.button,
                    onTryAgain = onAction,
                )
            }
        }

        // The loader is drawn without a header because the page header is already shown above the
        // pager.
        ChatListUiData.Loading -> {
            ScreenLoader(
                withHeader = false,
                modifier = Modifier
                    .padding(horizontal = 20.dp),
            )
        }
    }
}

@Composable
private fun BottomArea(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 16 dp tonal and shadow elevation set the bottom slot off from the scrolling content
    // above it.
    Surface(
        modifier = modifier,
        color = AppTheme.color.background,
        tonalElevation = 16.dp,
        shadowElevation = 16.dp,
    ) {
        // Padding is applied before navigationBarsPadding, so the button keeps a 20 dp margin and
        // also stays clear of the system navigation bar.
        Box(
            modifier = Modifier
                .padding(20.dp)
                .navigationBarsPadding(),
        ) {
            content()
        }
    }
}
