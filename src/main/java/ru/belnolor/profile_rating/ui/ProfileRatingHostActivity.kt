/*
 * Hosts the rating screens in one activity: on first creation it places ProfileRatingHostFragment,
 * built from the start params, into fragment_container, and on each later intent it maps the new
 * start params to a ProfileRatingPath and hands it to the injected coordinator instead of
 * rebuilding the fragment. createIntent attaches the params that withParams and
 * getParamsFromIntent read back, so callers should launch the activity through it.
 */
package ru.belnolor.profile_rating.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.getParamsFromIntent
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.navigation.ProfileRatingPath
import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.util.android.extensions.replaceFragment

/**
 * ActivityHost для фич рейтинга
 */
class ProfileRatingHostActivity : DeliHostActivity() {

    /**
     * Looked up by the ProfileRatingPath type qualifier, the same key ProfileRatingHostFragment
     * uses for its own coordinator.
     */
    private val coordinator: Coordinator<ProfileRatingPath> by
    inject(TypeQualifier(ProfileRatingPath::class))

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams { params: ProfileRatingStartParams -> showHostFragment(params) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that carries no ProfileRatingStartParams is ignored here.
        intent.getParamsFromIntent<ProfileRatingStartParams>()?.let { navigate(it) }
    }

    private fun navigate(startParams: ProfileRatingStartParams) {
        // This mapping mirrors ProfileRatingHostFragment.navigate and must be kept in step with
        // it; because the when is used as a value with no else branch, a new Destination subtype
        // will not compile until it gets a branch here.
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
                // A widget destination opens the details screen rather than a separate path,
                // passing the widget id and source through.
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

    private fun showHostFragment(startParams: ProfileRatingStartParams) {
        supportFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            fragment = ProfileRatingHostFragment.newInstance(startParams)
        )
    }

    companion object {

        fun createIntent(context: Context, startParams: ProfileRatingStartParams): Intent {
            return Intent(context, ProfileRatingHostActivity::class.java)
                .putParams(startParams)
        }
    }
}
