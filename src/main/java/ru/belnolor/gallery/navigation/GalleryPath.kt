/*
 * Navigation targets the gallery can request, such as exiting it.
 */
package ru.belnolor.gallery.navigation

sealed class GalleryPath {

    object Exit : GalleryPath()
}
