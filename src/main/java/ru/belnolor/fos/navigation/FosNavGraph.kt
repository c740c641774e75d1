/*
 * Builds a Compose navigation host with two typed destinations, a chat list and a single chat, and
 * fades screens in and out between them. The caller's FosPath picks the first screen, and each
 * destination decodes its own arguments from the back stack entry. Commands from the chat screen
 * come back here: camera requests go to the camera activity starter with the current Android
 * context, photo requests go to the gallery starter, and other commands are dropped. Both starters
 * come from Koin unless the caller passes them in.
 */
package ru.belnolor.fos.navigation

import android.content.Context
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import org.koin.compose.koinInject
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraActivityStarter
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraFlowStartParams
import ru.belnolor.fos.presentation.chat.ChatCommands
import ru.belnolor.fos.ui.chat_list.ChatListScreen
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import unnamed.ChatScreen

object FosNavGraph {

    @Composable
    operator fun invoke(
        controller: NavHostController,
        path: FosPath,
        onBack: () -> Unit,
        cameraStarter: ForgottenCameraActivityStarter = koinInject(),
        galleryStarter: GalleryStarter = koinInject()
    ) {
        NavHost(
            navController = controller,
            startDestination = path,
            enterTransition = { fadeIn(tween()) },
            exitTransition = { fadeOut(tween()) },
        ) {
            composable<FosPath.ChatList> {
                // Decodes the typed route from the entry's arguments, so pageIndex holds the value
                // given when this destination was navigated to.
                val args = it.toRoute<FosPath.ChatList>()

                ChatListScreen(controller, args.pageIndex, onBack)
            }

            composable<FosPath.Chat> {
                val args = it.toRoute<FosPath.Chat>()
                // Read during composition because a composition local can't be read inside the
                // command lambda, which runs later.
                val context = LocalContext.current
                // Only OpenCamera and OpenPhotos have an effect; every other ChatCommands value
                // falls through to Unit.
                val handle: (ChatCommands) -> Unit = { command ->
                    when (command) {
                        is ChatCommands.OpenCamera -> {
                            cameraStarter.startCamera(context, command.maxPhotos)
                        }

                        is ChatCommands.OpenPhotos -> {
                            galleryStarter.openPhotos(command)
                        }

                        else -> Unit
                    }
                }

                ChatScreen(
                    args.uuid,
                    controller,
                    handle,
                )
            }
        }
    }

    /**
     * Passes maxPhotos through unchanged and always sets showTitle to false for camera flows
     * started from chat.
     */
    private fun ForgottenCameraActivityStarter.startCamera(context: Context, maxPhotos: Int) {
        start(
            context,
            ForgottenCameraFlowStartParams(
                maxPhotos = maxPhotos,
                showTitle = false,
            ),
        )
    }

    /**
     * Copies the image list and the selected URL from the command into the gallery's start params.
     */
    private fun GalleryStarter.openPhotos(command: ChatCommands.OpenPhotos) {
        start(
            GalleryStartParams(
                imagesUrls = command.imagesUrls,
                selectedImageUrl = command.selectedImageUrl,
            ),
        )
    }
}
