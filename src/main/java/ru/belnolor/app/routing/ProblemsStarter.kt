package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.car.navigation.rent.starter.ProblemsFromCarRentStarter
import ru.belnolor.deeplink.navigation.starter.ProblemsFromDeeplinkStarter

/** Opens the report of a problem with the car; the rent card and deeplinks both call start. */
interface ProblemsStarter : ProblemsFromCarRentStarter, ProblemsFromDeeplinkStarter {

    fun startProblems(context: Context)

    override fun start(context: Context) = startProblems(context)
}
