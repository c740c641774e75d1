/*
 * Renders one chat as a Compose screen and wires it to a Koin view model keyed by chatId.
 * ChatScreen collects the model's state and passes it down to ChatScreenLayout, which shows
 * messages, an error stub or a loader according to uiDataState. User input travels back up as
 * UiAction values to model::onAction. The model's commands flow is read in two places: by
 * SingleCommandEffect here, for pickers, permission, back navigation and toasts, and by
 * ChatMessages inside the content. Initialisation runs once through LaunchedEffect, and ON_STOP is
 * forwarded to the model.
 */
package unnamed

import android.Manifest
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.compose.TransparentStatusBar
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.compose.common.LifecycleEventsEffect
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.page_header.BackButton
import ru.belnolor.design_system.compose.page_header.PageHeaderCompose
import ru.belnolor.design_system.compose.page_header.collapsingSubtitle
import ru.belnolor.design_system.compose.page_header.collapsingTitle
import ru.belnolor.design_system.compose.secondary_button.SecondaryButtonCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.fos.presentation.chat.ChatCommands
import ru.belnolor.fos.presentation.chat.ChatItemUiData
import ru.belnolor.fos.presentation.chat.ChatScreenState
import ru.belnolor.fos.presentation.chat.ChatScreenViewModel
import ru.belnolor.fos.presentation.chat.InputContainerState
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.fos.ui.chat.components.ChatMessages
import ru.belnolor.fos.ui.chat.components.InputContainer
import ru.belnolor.fos.ui.chat.components.PaginationIndicatorState
import ru.belnolor.fos.ui.chat.components.menu.AttachmentSourceSelectMenu
import ru.belnolor.fos.ui.chat.components.menu.rememberPickerLauncher
import ru.belnolor.fos.ui.common.ScreenLoader
import ru.belnolor.fos.ui.common.Stub
import ru.belnolor.util.android.extensions.compose.findActivity

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ChatScreen(
  chatId: String?,
  navController: NavController,
  onCommand: (ChatCommands) -> Unit,
  // Only a view model created here is bound to the current lifecycle.
  model: ChatScreenViewModel = koinViewModel<ChatScreenViewModel> { parametersOf(chatId) }
    .also { LocalLifecycleOwner.current.lifecycle.addObserver(it) }
) {

  // collectAsState recomposes this function on every new state, and state.value is read when
  // calling the layout below.
  val state = model.state.collectAsState()

  // Video results go to the same handler as file results, while photos have their own handler.
  val launcher = rememberPickerLauncher(
    onFileResult = model::onFileSelected,
    onPhotosResult = model::onPhotosSelected,
    onVideoResult = model::onFileSelected
  )

  // The request is launched only when the model sends RequestStoragePermission, and the grant
  // result is not read here.
  val permissionState = rememberPermissionState(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  )
  val context = LocalContext.current
  // remember keeps one plugin across recompositions, and the activity lookup sits inside the
  // builder lambda, so it does not run during composition.
  val plugin = remember {
    ToastNotificationScreenPlugin {
      ToastNotification.Builder(context.findActivity())
    }
  }

  ChatScreenLayout(
    state = state.value,
    flow = model.commands,
    onAction = model::onAction
  )

  // Only the six commands listed here are handled on the screen. Any other ChatCommands value
  // falls to the else branch and goes to the caller's onCommand.
  SingleCommandEffect(flows = model.commands, minState = Lifecycle.State.CREATED) { command ->
    when (command) {
      ChatCommands.ChooseVideo -> launcher.chooseVideo()
      ChatCommands.ChooseFile -> launcher.chooseFile()
      ChatCommands.Back -> navController.popBackStack()
      ChatCommands.RequestStoragePermission -> permissionState.launchPermissionRequest()
      is ChatCommands.ChoosePhoto -> launcher.choosePhoto(command.photos)
      is ChatCommands.ShowErrorNotification -> plugin.show(command.message, null)
      else -> onCommand(command)
    }
  }

  // Every lifecycle event other than ON_STOP is ignored.
  LifecycleEventsEffect { event ->
    if (event == Lifecycle.Event.ON_STOP) {
      model.onStop(this)
    }
  }

  // With Unit as the key, onInit runs once each time ChatScreen enters composition, not on
  // recomposition.
  LaunchedEffect(Unit) {
    model.onInit()
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChatScreenLayout(
  state: ChatScreenState,
  flow: Flow<ChatCommands>,
  onAction: (UiAction) -> Unit
) {
  // The same state object feeds the scroll behavior and the onPlaced callback below, so the offset
  // limit set there changes how far the header collapses.
  val topAppBarState = rememberTopAppBarState()
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
  // Each branch uses the Scaffold padding differently: content takes only the top, the error takes
  // only the bottom, and the loader takes all sides.
  Scaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = {
      ScreenTopBar(
        description = state.chatInfo?.description,
        scrollBehavior = scrollBehavior,
        modifier = Modifier.background(AppTheme.color.background).fillMaxWidth()
          .onPlaced { coordinates ->
            // The whole header may be scrolled away.
            topAppBarState.heightOffsetLimit = -coordinates.size.height.toFloat()
          },
        onAction = onAction
      )
    },
    containerColor = AppTheme.color.background
  ) { values ->
    when (val uiState = state.uiDataState) {
      UiDataState.Content -> {
        ContentState(
          values = values,
          messages = state.messages,
          paginationState = state.paginationIndicatorState,
          inputState = state.inputContainerState,
          flow = flow,
          isNewMessageButtonVisible = state.isNewMessageButtonVisible,
          onAction = onAction
        )
      }

      is UiDataState.Error -> {
        // The error fills the screen and keeps clear of the bottom inset only, because the top bar
        // is drawn above it.
        ErrorState(
          error = uiState,
          modifier = Modifier
            .fillMaxSize()
            .padding(bottom = values.calculateBottomPadding()),
          onAction = onAction
        )
      }

      UiDataState.Loading -> {
        // The loader sets withHeader to false because the Scaffold's top bar already stays shown
        // above it. It also gets an extra 20dp of horizontal padding.
        ScreenLoader(
          modifier = Modifier.background(AppTheme.color.background).padding(values)
            .padding(horizontal = 20.dp),
          withHeader = false
        )
      }
    }
  }
  // The menu is composed after the Scaffold rather than in its content slot, so it can show
  // whatever uiDataState is.
  if (state.isMenuExpanded) {
    AttachmentSourceSelectMenu(onAction = onAction)
  }
}

@Composable
private fun ContentState(
  values: PaddingValues,
  messages: List<ChatItemUiData>,
  paginationState: PaginationIndicatorState,
  inputState: InputContainerState,
  flow: Flow<ChatCommands>,
  isNewMessageButtonVisible: Boolean,
  onAction: (UiAction) -> Unit
) {
  // Only the top padding comes from the Scaffold. Other edges rely on safeDrawingPadding for
  // system insets and the keyboard.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(top = values.calculateTopPadding())
      .safeDrawingPadding()
  ) {
    // weight(1f) gives the list all height left over by the input container, which keeps the input
    // at the bottom.
    ChatMessages(
      messages = messages,
      commands = flow,
      paginationState = paginationState,
      modifier = Modifier.weight(1f),
      hasNewMessages = isNewMessageButtonVisible,
      onAction = onAction
    )
    // Hiding shrinks the input vertically, and showing uses the default enter animation.
    AnimatedVisibility(visible = inputState.isVisible, exit = shrinkVertically()) {
      InputContainer(
        state = inputState,
        modifier = Modifier.fillMaxWidth(),
        onAction = onAction
      )
    }
  }
}

@Composable
private fun ErrorState(
  error: UiDataState.Error,
  onAction: (UiAction) -> Unit,
  modifier: Modifier = Modifier
) {
  Box(modifier = modifier) {
    Stub(
      modifier = Modifier.align(Alignment.Center),
      image = error.image,
      text = error.text
    )
    // Keying on onAction keeps the same click lambda across recompositions until onAction changes.
    // The View argument is ignored, and every click sends TryAgain.
    val onClickButton = remember(onAction) {
      return@remember { _: View ->
        onAction(ChatAction.TryAgain)
      }
    }
    // The retry button is pinned to the bottom with 20dp of padding, while the stub stays centred.
    SecondaryButtonCompose(
      data = error.button,
      modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)
        .align(Alignment.BottomStart),
      onClick = onClickButton
    )
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenTopBar(
  description: ChatInfo.Description?,
  scrollBehavior: TopAppBarScrollBehavior,
  modifier: Modifier = Modifier,
  onAction: (UiAction) -> Unit
) {
  // The Column carries the caller's onPlaced modifier, so the measured height includes
  // TransparentStatusBar as well as the header.
  Column(modifier = modifier) {
    TransparentStatusBar()
    // When description is null, for example before chatInfo arrives, orEmpty gives an empty title
    // and subtitle instead of failing. The back button sends its action straight to onAction.
    PageHeaderCompose(
      modifier = Modifier.fillMaxWidth(),
      text = collapsingTitle(description?.sourceDescription.orEmpty()),
      subtitle = collapsingSubtitle(description?.internalDescription.orEmpty()),
      navigationIcon = { BackButton(onBackClick = onAction) },
      scrollBehavior = scrollBehavior
    )
  }
}
