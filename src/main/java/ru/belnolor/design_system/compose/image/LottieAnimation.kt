/*
 * Plays a ComponentIcon.Animation with Lottie. The animation's source, either a URL or a raw
 * resource id, becomes a LottieCompositionSpec and is loaded with rememberLottieComposition. The
 * loaded composition then goes to Lottie's own LottieAnimation composable, and every playback and
 * rendering option is forwarded unchanged. The animation loops forever at normal speed by default.
 * If hasSource() reports false, the function returns before any loading starts.
 */
package ru.belnolor.design_system.compose.image

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ru.belnolor.design_system.data.ComponentIcon

/**
 * The iterations default of LottieConstants.IterateForever keeps the animation looping for as long
 * as isPlaying stays true. With reverseOnRepeat set, each repeat plays in the opposite direction
 * to the one before.
 */
@Composable
fun LottieAnimation(
    animation: ComponentIcon.Animation,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    speed: Float = 1f,
    iterations: Int = LottieConstants.IterateForever,
    outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false,
    enableMergePaths: Boolean = false,
    renderMode: RenderMode = RenderMode.AUTOMATIC,
    reverseOnRepeat: Boolean = false,
    maintainOriginalImageBounds: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    clipToCompositionBounds: Boolean = true,
    fontMap: Map<String, Typeface>? = null,
    asyncUpdates: AsyncUpdates = AsyncUpdates.AUTOMATIC
) {
    // Nothing is played for an animation without a source
    if (!animation.hasSource()) return

    // The composition is remembered across recompositions. A URL source loads asynchronously, so
    // the returned state holds null until the download and parse finish.
    val composition = rememberLottieComposition(
        when (animation) {
            is ComponentIcon.Animation.Url -> LottieCompositionSpec.Url(animation.url)
            is ComponentIcon.Animation.RawRes -> LottieCompositionSpec.RawRes(animation.resId)
        }
    )

    // The fully qualified name calls the library composable, since an unqualified LottieAnimation
    // here would name this wrapper. While composition.value is still null, Lottie has nothing to
    // draw.
    com.airbnb.lottie.compose.LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        isPlaying = isPlaying,
        restartOnPlay = restartOnPlay,
        speed = speed,
        iterations = iterations,
        outlineMasksAndMattes = outlineMasksAndMattes,
        applyOpacityToLayers = applyOpacityToLayers,
        enableMergePaths = enableMergePaths,
        renderMode = renderMode,
        reverseOnRepeat = reverseOnRepeat,
        maintainOriginalImageBounds = maintainOriginalImageBounds,
        alignment = alignment,
        contentScale = contentScale,
        clipToCompositionBounds = clipToCompositionBounds,
        fontMap = fontMap,
        asyncUpdates = asyncUpdates
    )
}
