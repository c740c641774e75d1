/*
 * Routes each CarRidePath given to accept into one screen change. Fragment screens are built from
 * the path's params, either directly or through an injected builder, and handed to
 * fragmentHost.replace. The two map screens start activities from the host fragment's context.
 * Finish and PayRentDebts go to injected starters, and Root clears the host's child fragments. All
 * paths share the one fragmentHost, and the map and debt paths do nothing when its host fragment
 * has no context.
 */
package ru.belnolor.car.navigation.ride

import android.content.Context
import ru.belnolor.car.navigation.ride.builder.ProlongConfirmationFromCarRideBuilder
import ru.belnolor.car.navigation.ride.builder.ProlongConstructorFromCarRideBuilder
import ru.belnolor.car.navigation.ride.builder.RestrictionsFromCarRideBuilder
import ru.belnolor.car.navigation.ride.starter.ConditionCameraFromCarRideStarter
import ru.belnolor.car.navigation.ride.starter.DebtsPayStarterFromCarRide
import ru.belnolor.car.ui.parking.AddParkingDataFragment
import ru.belnolor.car.ui.rent_pause_map.RentPauseMapActivity
import ru.belnolor.car.ui.rent_stop_map.RentStopMapActivity
import ru.belnolor.car.ui.stop.RentStopFragment
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.util.android.extensions.withContext

internal class CarRideRouterImpl(
  private val fragmentHost: FragmentHost,
  private val restrictionsFromCarRideBuilder: RestrictionsFromCarRideBuilder,
  private val conditionCameraFromCarRideStarter: ConditionCameraFromCarRideStarter,
  private val prolongConstructorFromCarRideBuilder: ProlongConstructorFromCarRideBuilder,
  private val prolongConfirmationFromCarRideBuilder: ProlongConfirmationFromCarRideBuilder,
  private val debtsPayStarterFromCarRide: DebtsPayStarterFromCarRide,
) : CarRideRouter {

  /**
   * The fragment-based branches all follow one pattern: take path.params, create the fragment,
   * then pass it to fragmentHost.replace.
   */
  private fun showAddParkingData(path: CarRidePath.AddParkingData) {
    val parkingDataStartParams = path.params
    val fragment = AddParkingDataFragment.newInstance(parkingDataStartParams)
    fragmentHost.replace(fragment)
  }

  private fun showConstructorProlong(path: CarRidePath.ConstructorProlong) {
    val constructorStartParams = path.params
    val fragment = prolongConstructorFromCarRideBuilder.createFragment(constructorStartParams)
    fragmentHost.replace(fragment)
  }

  /**
   * Unlike the other context-based branches, this one does not return early on a null context; it
   * leaves the context lookup to withContext on the host fragment.
   */
  private fun showFinish(path: CarRidePath.Finish) {
    fragmentHost.hostFragment.withContext { context ->
      startConditionCamera(path, context)
    }
  }

  /**
   * Finish params are passed unchanged to the condition camera starter as its page.
   */
  private fun startConditionCamera(finish: CarRidePath.Finish, context: Context) {
    val page = finish.params
    conditionCameraFromCarRideStarter.start(context, page)
  }

  private fun showPayRentDebts(path: CarRidePath.PayRentDebts) {
    // Fragment.context is null while the fragment is detached, so in that case no navigation
    // happens.
    val context = fragmentHost.hostFragment.context ?: return
    // The rent debt params are wrapped in the Pay destination of DebtsStartParams before the debts
    // flow is started.
    val debtsParams = DebtsStartParams(DebtsStartParams.Destination.Pay(path.params))
    debtsPayStarterFromCarRide.start(context, debtsParams)
  }

  private fun showProlongConfirmation(path: CarRidePath.ProlongConfirmation) {
    val prolongConfirmationStartParams = path.params
    val fragment = prolongConfirmationFromCarRideBuilder.createFragment(prolongConfirmationStartParams)
    fragmentHost.replace(fragment)
  }

  /**
   * Opens the pause map as a separate activity from the host's context rather than through
   * fragmentHost, and returns silently without a context.
   */
  private fun showRentPauseMap(path: CarRidePath.RentPauseMap) {
    val context = fragmentHost.hostFragment.context ?: return
    context.startActivity(RentPauseMapActivity.createIntent(context, path.params))
  }

  /**
   * RentStop carries nothing used here, so the fragment is created without arguments.
   */
  private fun showRentStop() {
    val fragment = RentStopFragment.newInstance()
    fragmentHost.replace(fragment)
  }

  /**
   * Same activity pattern as the pause map: there is no fragmentHost involvement, and the call is
   * a no-op when the context is null.
   */
  private fun showRentStopMap(path: CarRidePath.RentStopMap) {
    val context = fragmentHost.hostFragment.context ?: return
    context.startActivity(RentStopMapActivity.createIntent(context, path.params))
  }

  private fun showRestrictions(path: CarRidePath.Restrictions) {
    val startParams = path.params
    val fragment = restrictionsFromCarRideBuilder.createFragment(startParams)
    fragmentHost.replace(fragment)
  }

  /**
   * Visits every child fragment of the host: sheet fragments are hidden through hideSheet, and any
   * other child is passed to removeFromParent.
   */
  private fun closeChildSheets() {
    fragmentHost.hostFragment.childFragmentManager.fragments.forEach {
      if (it is SingleSheetFragment) {
        it.hideSheet()
      } else {
        it.removeFromParent()
      }
    }
  }

  /**
   * Single entry point, with one branch per CarRidePath subtype; each branch makes exactly one
   * navigation call.
   */
  override fun accept(path: CarRidePath) {
    when (path) {
      is CarRidePath.Root -> {
        // Закрываем все шторки
        closeChildSheets()
      }
      is CarRidePath.Restrictions -> showRestrictions(path)
      is CarRidePath.Finish -> showFinish(path)
      is CarRidePath.ConstructorProlong -> showConstructorProlong(path)
      is CarRidePath.ProlongConfirmation -> showProlongConfirmation(path)
      is CarRidePath.RentStop -> showRentStop()
      is CarRidePath.AddParkingData -> showAddParkingData(path)
      is CarRidePath.PayRentDebts -> showPayRentDebts(path)
      is CarRidePath.RentStopMap -> showRentStopMap(path)
      is CarRidePath.RentPauseMap -> showRentPauseMap(path)
    }
  }
}
