/*
 * Turns each CarsPath into a navigation action for the host fragment it is built around.
 * Destinations shown inside the screen go into the child fragment manager's container, either
 * replacing its content through showFragment or stacking on top through addFragment. The other
 * destinations go to injected starters, the constructor booking router or link helpers, which get
 * the host's activity or context. The class only picks the collaborator and forwards the params
 * taken from the path.
 */
package ru.belnolor.cars.navigation

import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.belnolor.cars.navigation.builder.CarInfoFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarPreviewFromCarsBuilder
import ru.belnolor.cars.navigation.builder.ChallengeShakerFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.FiltersFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.MaasFromCarsFragmentBuilder
import ru.belnolor.cars.navigation.builder.PoiDetailsFromCarsFragmentBuilder
import ru.belnolor.cars.navigation.builder.RentFeedbackFromCarsBuilder
import ru.belnolor.cars.navigation.builder.SearchCarFromCarsBuilder
import ru.belnolor.cars.navigation.starter.BonusFromCarsStarter
import ru.belnolor.cars.navigation.starter.EmailConfirmationFromCarsStarter
import ru.belnolor.cars.navigation.starter.RentsHistoryFromCarsStarter
import ru.belnolor.cars.navigation.starter.StoriesFromCarsStarter
import ru.belnolor.cars.navigation.starter.SupportFromCarsStarter
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.openConfiguredLink
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouter
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.openPlayStore
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.wrapper.toWrapper

internal class CarsRouterImpl (
    private val fragment: Fragment,
    @IdRes private val containerId: Int,
    private val carInfoBuilder: CarInfoFromCarsBuilder,
    private val filtersBuilder: FiltersFragmentFromCarsBuilder,
    private val rentsHistoryStarter: RentsHistoryFromCarsStarter,
    private val shakerBuilder: ChallengeShakerFragmentFromCarsBuilder,
    private val maasBuilder: MaasFromCarsFragmentBuilder,
    private val poiDetailsBuilder: PoiDetailsFromCarsFragmentBuilder,
    private val rentFeedbackBuilder: RentFeedbackFromCarsBuilder,
    private val storiesStarter: StoriesFromCarsStarter,
    private val carPreviewBuilder: CarPreviewFromCarsBuilder,
    private val searchCarBuilder: SearchCarFromCarsBuilder,
    private val bonusStarter: BonusFromCarsStarter,
    private val supportStarter: SupportFromCarsStarter,
    private val emailConfirmationStarter: EmailConfirmationFromCarsStarter,
    private val constructorBookingRouter: ConstructorBookingRouter
) : CarsRouter {

    /**
     * Resolved on each access instead of being stored; requireActivity throws
     * IllegalStateException when the host fragment is not attached.
     */
    private val activity: FragmentActivity
        get() = fragment.requireActivity()

    /**
     * Also read on each access; requireContext throws the same way if the host is detached.
     */
    private val context: Context
        get() = fragment.requireContext()

    // A null fragment closes whatever is currently shown in the container
    private fun showFragment(fragment: Fragment?) {
        // The parameter shadows the property, so the qualifier is needed to reach the host
        // fragment whose child manager owns the container.
        val parent = this.fragment
        // The current occupant matters only when closing, since a non-null fragment simply
        // replaces it.
        val current = parent.childFragmentManager.findFragmentById(containerId)
        when {
            // Closing depends on the occupant: a sheet is dismissed and then removed, an empty
            // container is left alone, and any other fragment is only removed.
            fragment == null -> when (current) {
                is SingleSheetFragment -> {
                    current.dismissSheet()
                    current.removeFromParent()
                }
                null -> Unit
                else -> current.removeFromParent()
            }
            else -> parent.childFragmentManager.replaceFragment(containerId, fragment)
        }
    }

    /**
     * The when needs one branch per CarsPath subtype, which is what makes the method long.
     */
    @Suppress("LongMethod")
    override fun accept(path: CarsPath) {
        // CarInfo, Filters, Shaker, Maas, PoiDetails and SearchCar replace the container content.
        // CarPreview and Feedback are added on top of it, so the fragment underneath stays in the
        // container. Cars clears the container, and every other path leaves it untouched and opens
        // something outside it.
        when (path) {
            is CarsPath.Cars -> showFragment(null)

            is CarsPath.CarInfo -> showFragment(carInfoBuilder.createFragment(params = path.params))

            is CarsPath.CarPreview -> fragment.childFragmentManager.addFragment(
                containerId,
                carPreviewBuilder.createFragment(path.params)
            )

            is CarsPath.Filters -> showFragment(filtersBuilder.createFragment(path.params))

            is CarsPath.Support -> supportStarter.startSupport(fragment.requireActivity(), path.params)

            is CarsPath.DialSupport -> context.openConfiguredLink()

            is CarsPath.InAppStories -> storiesStarter.startStories(
                context,
                path.feed,
                showAddToFavorite = true,
                path.storiesCallbackData
            )
            is CarsPath.InAppSingleStory -> storiesStarter.startStory(context, path.storyId, path.storiesCallbackData)

            is CarsPath.RentsHistory -> rentsHistoryStarter.startRides(context)

            is CarsPath.Url -> context.openLink(path.url)

            is CarsPath.Store -> context.openPlayStore()

            is CarsPath.Shaker -> showFragment(
                shakerBuilder.createFragment(params = path.params)
            )

            is CarsPath.Maas -> showFragment(
                maasBuilder.createFragment(params = path.params)
            )

            is CarsPath.PoiDetails -> showFragment(
                poiDetailsBuilder.createFragment(params = path.params)
            )

            is CarsPath.Feedback -> fragment.childFragmentManager.addFragment(containerId, rentFeedbackBuilder.createFragment(path.params))

            is CarsPath.SearchCar -> showFragment(
                searchCarBuilder.createFragment(path.params)
            )

            is CarsPath.Bonus -> bonusStarter.start(activity)

            is CarsPath.EmailConfirmation ->
                emailConfirmationStarter.start(
                    context,
                    EmailConfirmationStartParams(
                        when (path.isConfirmed) {
                            // For example, EmailConfirmation(isConfirmed = true) starts the email
                            // flow in the CONFIRMED state.
                            true -> EmailConfirmationStartParams.State.CONFIRMED
                            // EmailConfirmation(isConfirmed = false) starts the same flow in the
                            // NEED_CONFIRMATION state.
                            false -> EmailConfirmationStartParams.State.NEED_CONFIRMATION
                        }
                    )
                )

            // Matched by equality, not with is, which works because a data object is a single
            // instance. Opens constructor booking with default start params and the context in its
            // wrapper.
            CarsPath.GetBookingPackages -> constructorBookingRouter.open(
                context.toWrapper(), ConstructorBookingStartParams()
            )
        }
    }
}
