package ru.belnolor.gallery.ui

import org.koin.android.ext.android.get
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.gallery.di.GalleryFeatureModule
import ru.belnolor.gallery.navigation.GalleryPath
import ru.belnolor.gallery.navigation.GalleryRouter
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.util.android.extensions.getParams

/**
 * Holds the gallery screen and its navigation. When the gallery leaves, the host leaves too, and
 * with it the host activity.
 */
class GalleryHostFragment : HostFragment() {

    override val screenModules = listOf(GalleryFeatureModule.create { this })

    override val screenPlugins
        get() = listOf(routerPlugin)

    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<GalleryPath>>(TypeQualifier(GalleryPath::class)) },
            consumer = { get<GalleryRouter>() }
        )
    }

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        add(GalleryFragment.newInstance(getParams<GalleryStartParams>()))
    }

    /**
     * The stack also looks empty while the app is in the background; only a gallery that was
     * really removed takes the host away.
     */
    override fun onStackEmpty() {
        if (childFragmentManager.fragments.isEmpty()) pop()
    }
}
