package ru.belnolor.cars_selling.navigation

import ru.belnolor.cars_selling.ui.CarsSellingHostActivity
import ru.belnolor.cars_selling_api.navigation.CarsSellingRouter
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams
import ru.belnolor.util.android.domain.ActivityManager

/** Opens the sale offer over the top activity; with no activity created nothing opens. */
internal class CarsSellingRouterImpl(private val activityManager: ActivityManager) : CarsSellingRouter {

    override fun start(params: CarSellingStartParams) {
        val activity = activityManager.topCreatedActivity ?: return
        activity.startActivity(CarsSellingHostActivity.createIntent(activity, params))
    }
}
