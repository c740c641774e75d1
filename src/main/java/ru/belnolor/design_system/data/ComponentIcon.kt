/*
 * Models an icon source as a static image (URL, file or drawable resource) or an animation (URL or
 * raw resource), each with a check for usable content.
 */
package ru.belnolor.design_system.data

sealed class ComponentIcon {
    sealed class Image: ComponentIcon() {

        /**
         * Only the check matching the runtime subtype can pass, and a resource id of 0 counts as
         * absent, so Drawable(0) returns false.
         */
        open fun hasContent(): Boolean {
            val isUrlNotBlank = { (this as? Url)?.url?.isNotBlank() ?: false }
            val hasDrawable = { ((this as? Drawable)?.resId ?: 0) != 0 }
            val fileExists = { (this as? File)?.file?.exists() ?: false }
            return hasDrawable() || isUrlNotBlank() || fileExists()
        }

        data class Url(val url: String): Image()
        data class File(val file: java.io.File): Image()
        data class Drawable(val resId: Int, val tintColor: ColorParams? = null): Image()
    }

    sealed class Animation: ComponentIcon() {
        /**
         * True for a non-blank Url or for a RawRes whose id is not 0.
         */
        open fun hasSource() =
            ((this as? Url)?.url?.isNotBlank() == true ||
                    ((this as? RawRes)?.resId ?: 0) != 0)

        data class Url(val url: String): Animation()
        data class RawRes(val resId: Int): Animation()
    }
}
