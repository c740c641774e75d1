/*
 * Compose host activity for the fos feature. It reads a FosStartType from its intent, falling back
 * to Empty, and uses it to pick the chat list tab that the nav graph starts on. On first creation
 * it also pushes a Chat screen for NewChat or OpenChat. Going back out of the graph finishes the
 * activity. createIntent builds the launching intent and stores the start type on it with
 * putParams.
 */
package ru.belnolor.fos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.belnolor_core.ui.DeliComposeBaseActivity
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.di.FosFeatureModule
import ru.belnolor.fos.navigation.FosNavGraph
import ru.belnolor.fos.navigation.FosPath
import ru.belnolor.fos.presentation.chat_list.ChatListPage
import ru.belnolor.fos_api.navigation.FosStartType

class FosHostActivity : DeliComposeBaseActivity() {

  /**
   * OpenHistory starts on the inactive chats tab. Every other type, including NewChat and
   * OpenChat, starts on the active chats tab, which is the list left underneath their Chat screen.
   */
  private fun getPathByStartParams(startParams: FosStartType): FosPath {
    return if (startParams == FosStartType.OpenHistory) {
      FosPath.ChatList(ChatListPage.INACTIVE_CHATS.index)
    } else {
      FosPath.ChatList(ChatListPage.ACTIVE_CHATS.index)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A null result from getParamsFromActivity falls back to Empty, which opens the active chats
    // list with nothing pushed on top.
    val params = getParamsFromActivity() as FosStartType? ?: FosStartType.Empty
    val startPath = getPathByStartParams(params)
    setContent {
      AppTheme {
        val navController = rememberNavController()
        FosNavGraph(
          controller = navController,
          path = startPath,
          onBack = { finish() },
        )
        // Runs only on first creation, as a restored back stack already holds Chat; NewChat and
        // OpenChat push Chat above the chat list, so back returns to the list.
        LaunchedEffect(navController) {
          if (savedInstanceState == null) when (params) {
            // Chat with no argument is used for a new conversation, while OpenChat passes its uuid
            // to reopen an existing one.
            FosStartType.NewChat -> {
              navController.navigate(
                FosPath.Chat()
              )
            }

            is FosStartType.OpenChat -> {
              navController.navigate(
                FosPath.Chat(params.uuid)
              )
            }

            // These types need no extra screen, because the start path already shows the chosen
            // list.
            FosStartType.OpenHistory -> Unit
            FosStartType.Empty -> Unit
          }
        }
      }
    }
  }

  /**
   * The feature module is built once when the activity is constructed and exposed through the base
   * class's modules property.
   */
  override val modules = listOf(
    FosFeatureModule.buildModule()
  )

  companion object {
    fun createIntent(
      context: Context,
      startType: FosStartType
    ): Intent = Intent(context, FosHostActivity::class.java).putParams(startType)
  }

}
