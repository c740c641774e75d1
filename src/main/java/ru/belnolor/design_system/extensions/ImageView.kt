/*
 * Shows a ComponentIcon.Image in an ImageView. Drawable resources are set directly with an
 * optional tint, URLs and files go through the shared image loader with the given transformations,
 * and null clears the view. Visibility then follows hasContent(), or the view is always shown when
 * goneIfNotValid is false.
 */
package ru.belnolor.design_system.extensions

import android.widget.ImageView

import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.visibility
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

internal fun ImageView.applyIcon(
	icon: ComponentIcon.Image?,
	goneIfNotValid: Boolean = true,
	transformations: List<ImageTransformation>? = null
) {
	when (icon) {
		is ComponentIcon.Image.Drawable -> {
			// Clearing pending loader work first keeps a late URL or file load from overwriting
			// this resource.
			ImageLoaderConfig.getLoader().clear(this)
			setImageResource(icon.resId)
			icon.tintColor?.let { tintColor ->
				imageTintList = buildColorStateList(this, tintColor)
			}
		}
		is ComponentIcon.Image.Url -> {
			ImageLoaderConfig.getLoader().load(
				target = this,
				data = icon.url,
				transformations = transformations
			)
		}
		is ComponentIcon.Image.File -> {
			ImageLoaderConfig.getLoader().load(
				target = this,
				data = icon.file,
				transformations = transformations
			)
		}
		null -> {
			ImageLoaderConfig.getLoader().clear(this)
			setImageDrawable(null)
		}
	}

	if (goneIfNotValid) visibility(isValid = icon?.hasContent() == true)
	else show()
}
