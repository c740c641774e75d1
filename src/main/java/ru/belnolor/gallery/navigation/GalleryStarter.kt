/*
 * Opens the gallery as the given GalleryStartParams describe.
 */
package ru.belnolor.gallery.navigation

import ru.belnolor.gallery.navigation.params.GalleryStartParams

interface GalleryStarter {

    fun start(params: GalleryStartParams)
}
