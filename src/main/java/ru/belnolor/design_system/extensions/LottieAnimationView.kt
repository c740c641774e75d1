/*
 * Points a LottieAnimationView at a ComponentIcon.Animation through the shared animation loader,
 * either by URL or by raw resource; null cancels the loader and the running animation. Visibility
 * follows hasSource(), unless goneIfNotValid is false, which forces the view shown.
 */
package ru.belnolor.design_system.extensions

import com.airbnb.lottie.LottieAnimationView

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.visibility
import ru.belnolor.util.android.utils.animation_loader.AnimationLoaderConfig

fun LottieAnimationView.applyAnimation(
	animation: ComponentIcon.Animation?,
	goneIfNotValid: Boolean = true
) {
	when (animation) {
		is ComponentIcon.Animation.Url -> {
			AnimationLoaderConfig.loader.load(
				target = this,
				t = animation.url
			)
		}
		is ComponentIcon.Animation.RawRes -> {
			AnimationLoaderConfig.loader.setAnimationRes(
				target = this,
				resId = animation.resId
			)
		}
		null -> {
			AnimationLoaderConfig.loader.cancel()
			cancelAnimation()
		}
	}

	if (goneIfNotValid) visibility(isValid = animation?.hasSource() == true)
	else show()
}
