/*
 * Builds the navigation host for the long-term rentals flow, mapping each typed route to its
 * screen. The handler supplies the navController that drives the host and receives every screen
 * action. The helper supplies the date picker resources and the chat starter. Routes that carry
 * SearchScreenData or CalendarScreenData register their own NavType, so toRoute can rebuild those
 * arguments.
 */
package ru.belnolor.rents_long.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import org.koin.compose.koinInject
import ru.belnolor.design_system.compose.calendar.DateTimePicker
import ru.belnolor.design_system.compose.calendar.DateTimePickerViewState
import ru.belnolor.fos_api.navigation.FosStartType
import ru.belnolor.rents_long.domain.interactor.entity.CalendarScreenData
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData
import ru.belnolor.rents_long.navigation.utils.CalendarScreenDataNavType
import ru.belnolor.rents_long.navigation.utils.SearchScreenDataNavType
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenAction
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsScreenAction
import ru.belnolor.rents_long.presentation.search.SearchScreenAction
import ru.belnolor.rents_long.ui.main.RentsLongMainScreen
import ru.belnolor.rents_long.ui.mybookings.MyBookingsScreen
import ru.belnolor.rents_long.ui.search.SearchScreen
import ru.belnolor.rents_long.ui.search.SearchScreenUiData
import ru.belnolor.design_system.compose.calendar.DateTimePickerAction

/**
 * The invoke operator lets callers use the object like a composable function, as in
 * RentsLongNavGraph(handler).
 */
internal object RentsLongNavGraph {

    @Composable
    operator fun invoke(
        handler: RentsLongNavigationHandler,
        helper: RentsLongNavigationHelper = koinInject(),
    ) {
        // The host starts at Main, and the fade transitions below apply to every destination,
        // because none of them sets its own.
        NavHost(
            navController = handler.navController,
            startDestination = RentsLongPath.Main,
            enterTransition = { enterTransition() },
            exitTransition = { exitTransition() },
            builder = { registerDestinations(handler, helper, this) },
        )
    }

    /**
     * Fades in with the default tween spec and no custom duration or easing.
     */
    private fun AnimatedContentTransitionScope<*>.enterTransition(): EnterTransition {
        return fadeIn(animationSpec = tween())
    }

    private fun AnimatedContentTransitionScope<*>.exitTransition(): ExitTransition {
        return fadeOut(animationSpec = tween())
    }

    /**
     * Wrapping the calls in with(builder) makes each composable call register its destination on
     * the graph being built.
     */
    private fun registerDestinations(
        handler: RentsLongNavigationHandler,
        helper: RentsLongNavigationHelper,
        builder: NavGraphBuilder,
    ) = with(builder) {
        composable<RentsLongPath.Main> {
            // Keying remember on handler keeps the same lambda across recompositions, so the
            // screen does not recompose just because a new lambda arrived; a new lambda is made
            // only when the handler changes.
            val onAction = remember(handler) {
                { action: RentsLongMainScreenAction -> handler.onMainAction(action) }
            }
            RentsLongMainScreen(onAction = onAction)
        }

        // The navigation library needs a NavType for every argument of a custom type; without this
        // entry the Search route could not be encoded or decoded.
        composable<RentsLongPath.Search>(
            typeMap = mapOf<KType, @JvmSuppressWildcards NavType<*>>(
                typeOf<SearchScreenData>() to SearchScreenDataNavType(),
            ),
        ) {
            // toRoute rebuilds the Search route object from the arguments stored in the back stack
            // entry.
            val searchScreenRouteData: RentsLongPath.Search = it.toRoute()
            val uiData = SearchScreenUiData(
                searchScreenData = searchScreenRouteData.searchScreenData,
            )
            val onAction = remember(handler) {
                { action: SearchScreenAction -> handler.onSearchAction(action) }
            }
            SearchScreen(
                data = uiData,
                openScreen = onAction,
            )
        }

        composable<RentsLongPath.Calendar>(
            typeMap = mapOf<KType, @JvmSuppressWildcards NavType<*>>(
                typeOf<CalendarScreenData>() to CalendarScreenDataNavType(),
            ),
        ) {
            val calendarScreenRouteData: RentsLongPath.Calendar = it.toRoute()

            // The picker is limited to the range between the first and last available time slots
            // passed in the route.
            val viewState = DateTimePickerViewState.Period(
                configuration = DateTimePickerViewState.Configuration(
                    resources = helper.dateTimePickerResources,
                    firstAvailableTimeSlot = calendarScreenRouteData.calendarScreenData.firstAvailableTimeSlot,
                    lastAvailableTimeSlot = calendarScreenRouteData.calendarScreenData.lastAvailableTimeSlot,
                ),
                null,
                true,
            )

            val onAction = remember(handler) {
                { action: DateTimePickerAction -> handler.onDateTimePickerAction(action) }
            }

            DateTimePicker(
                state = viewState,
                onAction = onAction
            )
        }

        // The content comes from a lambda held in ComposableSingletonsRentsLongNavigation instead
        // of one written inline.
        composable<RentsLongPath.Car>(content = ComposableSingletonsRentsLongNavigation.carLambda)

        composable<RentsLongPath.Chat> {
            // Keying the effect on Unit starts the chat once when the destination enters
            // composition, not on every recomposition; the destination draws no UI of its own.
            LaunchedEffect(Unit) {
                helper.fosStarter.start(startType = FosStartType.NewChat)
            }
        }

        // Follows the same remembered action lambda pattern as Main, forwarding actions to
        // onMyBookingsAction.
        composable<RentsLongPath.MyBookings> {
            val onAction = remember(handler) {
                { action: MyBookingsScreenAction -> handler.onMyBookingsAction(action) }
            }
            MyBookingsScreen(onAction = onAction)
        }

        composable<RentsLongPath.DetailsScreen>(content = ComposableSingletonsRentsLongNavigation.detailsLambda)
    }

}
