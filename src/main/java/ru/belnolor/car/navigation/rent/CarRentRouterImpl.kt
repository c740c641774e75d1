/*
 * Routes each CarRentPath from the car rent screen. Most targets start through injected starters,
 * or through another module's router, using the parent fragment's context. Known problems are
 * instead shown as a child fragment in the given container.
 */
package ru.belnolor.car.navigation.rent

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.belnolor.car.navigation.rent.builder.ReviewDamagesFromCarRentBuilder
import ru.belnolor.car.navigation.rent.starter.DetailsFromCarRentStarter
import ru.belnolor.car.navigation.rent.starter.ProblemsFromCarRentStarter
import ru.belnolor.car.navigation.rent.starter.StoriesFromCarRentStarter
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouter
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.wrapper.toWrapper

class CarRentRouterImpl(
    private val parentFragment: Fragment,
    private val containerId: Int,
    private val problemsStarter: ProblemsFromCarRentStarter,
    private val storiesStarter: StoriesFromCarRentStarter,
    private val detailsStarter: DetailsFromCarRentStarter,
    private val reviewDamagesBuilder: ReviewDamagesFromCarRentBuilder,
    private val constructorBookingRouter: ConstructorBookingRouter,
) : CarRentRouter {

    /**
     * This is a getter rather than a stored value, so the context is read on each call and
     * requireContext throws if parentFragment is detached at that moment.
     */
    private val context: Context get() = parentFragment.requireContext()

    override fun accept(path: CarRentPath) = when (path) {
        is CarRentPath.Details -> detailsStarter.start(context as FragmentActivity, path.params)
        is CarRentPath.Problems -> problemsStarter.start(context)
        is CarRentPath.Story -> storiesStarter.startStory(
            context = context,
            storyId = path.storyId,
            storiesCallbackData = StoriesCallbackData(onError = path.onFailure)
        )
        is CarRentPath.KnownProblems -> parentFragment.childFragmentManager.addFragment(
            containerId = containerId,
            fragment = reviewDamagesBuilder.createFragment(path.params)
        )
        is CarRentPath.BookingExtra -> constructorBookingRouter
            .open(context.toWrapper(), path.params)
    }
}
