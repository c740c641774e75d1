/*
 * Forwards story requests from many features to a single StoriesWorker that is held from
 * construction. Feeds go through showOnboardingStories and single stories through showSingleStory.
 * Both calls map the caller's optional callback data onto the error and close handlers and pass
 * null as the success handler. The class keeps no state of its own, so every feature that receives
 * it shares the same worker.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.account_delete.navigation.StoriesFromDeleteAccountStarter
import ru.belnolor.authorization.navigation.starter.StoriesFromAuthStarter
import ru.belnolor.b2b.navigation.starter.StoriesFromRegisterB2bStarter
import ru.belnolor.car.navigation.actions.StoriesFromCarInfoStarter
import ru.belnolor.car.navigation.rent.starter.StoriesFromCarRentStarter
import ru.belnolor.cars.navigation.starter.StoriesFromCarsStarter
import ru.belnolor.components.navigation.actions.StoriesFromActionsStarter
import ru.belnolor.registration.navigation.starter.StoriesFromRegistrationStarter
import ru.belnolor.review.navigation.starter.StoriesFromReviewStarter
import ru.belnolor.stories.StoriesWorker
import ru.belnolor.stories.domain.presentation.StoriesCallbackData

class StoriesStarter(
    private val storiesWorker: StoriesWorker
) : StoriesFromCarRentStarter,
    StoriesFromCarInfoStarter,
    StoriesFromCarsStarter,
    StoriesFromRegistrationStarter,
    StoriesFromReviewStarter,
    StoriesFromAuthStarter,
    StoriesFromRegisterB2bStarter,
    StoriesFromDeleteAccountStarter,
    StoriesFromActionsStarter {

    /**
     * The showAddToFavorite flag reaches the worker as isFavoriteExist, and the feed string is
     * passed through unchanged.
     */
    override fun startStories(
        context: Context,
        feed: String,
        showAddToFavorite: Boolean,
        storiesCallbackData: StoriesCallbackData?
    ) {
        // Callbacks are optional. Null callback data gives null for every handler.
        storiesWorker.showOnboardingStories(
            context = context,
            feed = feed,
            isFavoriteExist = showAddToFavorite,
            onSuccess = null,
            onError = storiesCallbackData?.onException,
            onClose = storiesCallbackData?.onStoriesClosed
        )
    }

    /**
     * Unlike startStories, this passes no favorite flag, and only the story id selects what is
     * shown.
     */
    override fun startStory(
        context: Context,
        storyId: String,
        storiesCallbackData: StoriesCallbackData?
    ) {
        // A single story uses the same callback mapping.
        storiesWorker.showSingleStory(
            context = context,
            storyId = storyId,
            onSuccess = null,
            onError = storiesCallbackData?.onException,
            onClose = storiesCallbackData?.onStoriesClosed
        )
    }

}
