/*
 * Closed set of singleton states describing where an image load currently stands.
 */
package ru.belnolor.app.utils.image_loader

sealed class GlideImageState {
    object InProgress : GlideImageState()
    object Success : GlideImageState()
    object Error : GlideImageState()
}
