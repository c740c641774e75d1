/*
 * Binds an Icon to an ImageView. It sizes the view, then either loads the URL, sets the drawable
 * resource, or clears and hides the view when the icon is null.
 */
package ru.belnolor.deli_ui_kit.base

import android.widget.ImageView
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

public fun ImageView.setIcon(icon: Icon?, transformations: List<ImageTransformation> = emptyList()) {
    // Sizing happens only for a non-null icon. setSize leaves a dimension unchanged when it is not
    // positive.
    icon?.let { setSize(it.width, it.height) }
    when (icon) {
        is Icon.Url -> {
            ImageLoaderConfig.getLoader().load(this, icon.url, transformations = transformations)
            // The load is still requested for a blank URL, but the view is then hidden.
            setVisible(icon.hasSource())
        }
        is Icon.Drawable -> {
            // The loader is cleared for this view first, so the resource set next is the last
            // image source applied.
            ImageLoaderConfig.getLoader().clear(this)
            setImageResource(icon.resId)
            setVisible(icon.hasSource())
        }
        else -> {
            ImageLoaderConfig.getLoader().clear(this)
            setImageDrawable(null)
            gone()
        }
    }
}
