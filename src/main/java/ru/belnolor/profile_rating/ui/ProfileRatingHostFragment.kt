/*
 * Root fragment of the rating flow: it registers the feature's DI module and a router plugin, then
 * on first view creation translates the start params stored in its arguments into a
 * ProfileRatingPath and sends it to the coordinator. The router plugin pulls a PathDispatcher and
 * ProfileRatingRouter from Koin when it needs them, and when the back stack empties the flow is
 * closed by navigating to Exit. newInstance writes the arguments that startParams reads back.
 */
package ru.belnolor.profile_rating.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.profile_rating.di.ProfileRatingFeatureModule
import ru.belnolor.profile_rating.navigation.ProfileRatingPath
import ru.belnolor.profile_rating.navigation.ProfileRatingRouter
import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.util.android.extensions.getParams

/**
 * Хост для фич рейтинга
 */
internal class ProfileRatingHostFragment : HostFragment() {

    /**
     * Read lazily, so the arguments are only touched on first use, after newInstance has set them.
     */
    private val startParams: ProfileRatingStartParams by lazy { getParams() }

    private val coordinator by inject<Coordinator<ProfileRatingPath>>(TypeQualifier(ProfileRatingPath::class))

    /**
     * Both lambdas defer their Koin lookups until the plugin calls them, rather than resolving
     * them at construction.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { providePathDispatcher() },
            consumer = { provideRouter() },
        )
    }

    /**
     * Built once when the fragment is constructed; the target and context lambdas delay
     * requireActivity until the module invokes them, since no activity is attached at construction
     * time.
     */
    override val screenModules = listOf(
        ProfileRatingFeatureModule.create(
            target = { this },
            context = { requireActivity() },
        )
    )

    /**
     * A new list on each access, but it always holds the same lazily created routerPlugin.
     */
    override val screenPlugins get() = listOf(
        routerPlugin
    )

    private fun providePathDispatcher(): PathDispatcher<ProfileRatingPath> {
        return get<PathDispatcher<ProfileRatingPath>>(TypeQualifier(ProfileRatingPath::class))
    }

    private fun provideRouter(): Router<ProfileRatingPath> {
        return get<ProfileRatingRouter>()
    }

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        navigate(startParams)
    }

    /**
     * Once no screens remain on the stack, the whole rating flow is closed through the Exit path.
     */
    override fun onStackEmpty() {
        super.onStackEmpty()

        coordinator.navigate(
            ProfileRatingPath.Exit
        )
    }

    private fun navigate(startParams: ProfileRatingStartParams) {
        val path = when (val destination = startParams.destination) {
            is ProfileRatingStartParams.Destination.RatingDetails -> {
                ProfileRatingPath.RatingDetails(
                    RatingDetailsStartParams(
                        RatingDetailsStartParams.Destination.Root
                    )
                )
            }

            is ProfileRatingStartParams.Destination.RatingChanges -> {
                ProfileRatingPath.RatingChanges(
                    RatingChangesStartParams(
                        params = destination.payload
                    )
                )
            }

            is ProfileRatingStartParams.Destination.RatingWidget -> {
                ProfileRatingPath.RatingDetails(
                    RatingDetailsStartParams(
                        RatingDetailsStartParams.Destination.Widget(
                            id = destination.id,
                            source = destination.source
                        )
                    )
                )
            }
        }
        coordinator.navigate(path)
    }

    companion object {

        fun newInstance(startParams: ProfileRatingStartParams): Fragment {
            return ProfileRatingHostFragment().apply {
                arguments = startParams.paramsToBundle()
            }
        }
    }
}
