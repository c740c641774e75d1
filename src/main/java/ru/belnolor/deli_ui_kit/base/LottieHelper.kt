/*
 * Loads a Lottie composition from a raw resource or a JSON string and plays it on a view in an
 * endless restarting loop. It tracks one pending task and one listener at a time. Each new request
 * first detaches the previous listener, so only the latest request can reach the view. cancel()
 * detaches the pending listener so a late result is ignored.
 */
package ru.belnolor.deli_ui_kit.base

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask

internal class LottieHelper {

    /**
     * This is the task for the most recent request. It is null when nothing is pending.
     */
    private var compositionTask: LottieTask<LottieComposition>? = null

    /**
     * The listener captures the target view, so it is detached once it has run or has been
     * cancelled.
     */
    private var compositionListener: LottieListener<LottieComposition>? = null

    fun setAnimationRes(
        view: LottieAnimationView,
        @RawRes animationRes: Int
    ) {
        view.listenForComposition()
        compositionTask = LottieCompositionFactory.fromRawRes(view.context, animationRes)
            .addListener(compositionListener)
    }

    fun setAnimationJson(
        view: LottieAnimationView,
        animationJson: String
    ) {
        view.listenForComposition()
        // Lottie uses the second argument as the cache key, so the JSON text itself serves as the
        // key here.
        compositionTask = LottieCompositionFactory.fromJsonString(animationJson, animationJson)
            .addListener(compositionListener)
    }

    fun cancel() {
        cancelPending()
    }

    private fun LottieAnimationView.listenForComposition() {
        cancelPending()
        compositionListener = LottieListener {
            setComposition(it)
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
            playAnimation()
            // After playback starts, the listener removes itself from the task and clears both
            // fields, leaving nothing pending.
            cancelPending()
        }
    }

    private fun cancelPending() {
        compositionListener?.let { compositionTask?.removeListener(it) }
        compositionListener = null
        compositionTask = null
    }
}
