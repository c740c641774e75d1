/*
 * Routes the deeplink, car card, collapsed insurance widget and settings requests to the insurance
 * screen. One start override covers all four interfaces because they share the same signature.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.car.navigation.info.starter.InsuranceFromCarInfoStarter
import ru.belnolor.components.view.widget.insurance.collapsed.InsuranceFromCollapsedWidgetStarter
import ru.belnolor.deeplink.navigation.starter.InsuranceFromDeeplinkStarter
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.insurance.ui.InsuranceActivity
import ru.belnolor.settings.navigation.starter.InsuranceFromSettingsStarter

/**
 * Every insurance entry point opens the insurance screen with the params it is given.
 */
class InsuranceStarter : InsuranceFromDeeplinkStarter, InsuranceFromCarInfoStarter, InsuranceFromCollapsedWidgetStarter,
    InsuranceFromSettingsStarter {

    override fun start(context: Context, params: InsuranceStartParams) {
        // Unlike the starters that build an intent themselves, this one hands context and params
        // to the activity's own start helper.
        InsuranceActivity.start(context, params)
    }
}
