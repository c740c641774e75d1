/*
 * A 1×1 Glide target that discards both the loaded drawable and clears, so a request runs only for
 * its listener, as isCached uses it.
 */
package ru.belnolor.app.utils.image_loader

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CustomTargetStub : CustomTarget<Drawable>(1, 1) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // do nothing
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // do nothing
    }
}
