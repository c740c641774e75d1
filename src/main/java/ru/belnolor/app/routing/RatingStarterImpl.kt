/*
 * Chooses between the new profile rating host and the old rating host using a flag fixed at
 * construction. With the flag on, startRating ignores its old params and opens the RatingDetails
 * destination. With the flag off, the old screen opens only when profile data exists and rating is
 * enabled in its settings.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.profile_rating.ui.ProfileRatingHostActivity
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.rating.ui.RatingHostActivity
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

class RatingStarterImpl(
    private val profileInteractor: GetProfileInteractor,
    private val isNewProfileRatingEnabled: Boolean
) : RatingStarter {

    override fun startRating(context: Context, params: OldRatingStartParams) {
        if (isNewProfileRatingEnabled) {
            startProfileRating(
                context = context,
                params = ProfileRatingStartParams(
                    destination = ProfileRatingStartParams.Destination.RatingDetails
                )
            )
        } else {
            // If getUserData returns null or rating is disabled, nothing starts and the call
            // returns silently.
            val userData = profileInteractor.getUserData()
            if (userData != null && userData.settings.isRatingEnabled) {
                context.startActivity(RatingHostActivity.newIntent(context, params))
            }
        }
    }

    override fun startProfileRating(context: Context, params: ProfileRatingStartParams) {
        // With the flag off, this call does nothing.
        if (isNewProfileRatingEnabled) {
            context.startActivity(ProfileRatingHostActivity.createIntent(context, params))
        }
    }

}
