/*
 * Routes rating-info requests to one of two screens. A RatingChanges flow goes to the profile
 * rating host only when the new profile rating switch is on, and it carries the flow's changes
 * payload as a RatingChanges destination. Every other case, including RatingChanges with the
 * switch off, opens RatingInfoActivity with the original params unchanged.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.profile_rating.ui.ProfileRatingHostActivity
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.ui.details.RatingInfoActivity

class RatingInfoStarterImpl(
    private val isNewProfileRatingEnabled: Boolean
) : RatingInfoStarter {

    override fun startRatingInfo(context: Context, params: RatingInfoStartParams) {
        when (val flow = params.flow) {
            is RatingInfoStartParams.Flow.RatingChanges -> {
                // The switch is fixed at construction, so the choice for RatingChanges stays the
                // same for this object's whole life.
                if (isNewProfileRatingEnabled) {
                    startProfileRating(
                        context = context,
                        params = ProfileRatingStartParams(
                            destination = ProfileRatingStartParams.Destination.RatingChanges(
                                payload = flow.changesNavigationPayload
                            )
                        )
                    )
                } else {
                    context.startActivity(RatingInfoActivity.newIntent(context, params))
                }
            }

            else -> {
                context.startActivity(RatingInfoActivity.newIntent(context, params))
            }
        }
    }

    /**
     * This is a public method outside the interface, and it launches the profile rating host
     * without checking the switch.
     */
    fun startProfileRating(context: Context, params: ProfileRatingStartParams) {
        context.startActivity(ProfileRatingHostActivity.createIntent(context, params))
    }

}
