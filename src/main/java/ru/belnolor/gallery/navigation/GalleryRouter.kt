/*
 * A Router over GalleryPath, which GalleryHostFragment hands to its router plugin.
 */
package ru.belnolor.gallery.navigation

import ru.belnolor.core.navigation.Router

interface GalleryRouter : Router<GalleryPath>
