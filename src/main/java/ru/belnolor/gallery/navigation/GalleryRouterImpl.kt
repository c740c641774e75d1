/*
 * Carries out gallery navigation on the fragment host, where exiting clears the host.
 */
package ru.belnolor.gallery.navigation

import ru.belnolor.core.ui.FragmentHost

class GalleryRouterImpl(
    private val fragmentHost: FragmentHost,
) : GalleryRouter {

    override fun accept(path: GalleryPath) {
        when (path) {
            is GalleryPath.Exit -> fragmentHost.clear()
        }
    }
}
