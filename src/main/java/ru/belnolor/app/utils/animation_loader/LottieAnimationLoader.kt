/*
 * Loads Lottie animations into views, either from a resource id or from text fetched by the file
 * loader, and can cancel pending work. File loads run on the coroutine runner under one shared
 * tag: the file is read on the default dispatcher, then the JSON goes to the helper. cancel stops
 * both the helper and every job started under that tag.
 */
package ru.belnolor.app.utils.animation_loader

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.withContext
import ru.belnolor.deli_ui_kit.base.LottieHelper
import ru.belnolor.util.android.utils.animation_loader.AnimationLoader
import ru.belnolor.util.android.utils.file_loader.FileLoader
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

internal class LottieAnimationLoader(
    private val fileLoader: FileLoader,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val lottieHelper: LottieHelper
) : AnimationLoader {

    companion object {
        private const val LOAD_ANIMATION_TAG = "load_animation"
    }

    override fun load(target: View, t: String) {
        // Any view that is not a LottieAnimationView is ignored without error.
        val animationView = target as? LottieAnimationView ?: return
        // If fetch returns null, an empty JSON string is still handed to the helper.
        coroutineRunner.runCoroutine(
            body = {
                val json = withContext(dispatchersProvider.defaultDispatcher) { fileLoader.fetch(t)?.readText().orEmpty() }
                lottieHelper.setAnimationJson(animationView, json)
            },
            tag = LOAD_ANIMATION_TAG
        )
    }

    override fun setAnimationRes(target: View, resId: Int) {
        val animationView = target as? LottieAnimationView ?: return
        lottieHelper.setAnimationRes(animationView, resId)
    }

    override fun cancel() {
        lottieHelper.cancel()
        coroutineRunner.cancel(LOAD_ANIMATION_TAG)
    }
}
