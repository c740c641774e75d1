package ru.belnolor.components.view.widget.insurance.collapsed

import android.content.Context
import ru.belnolor.insurance.navigation.InsuranceStartParams

/**
 * Opens the insurance screen from a collapsed insurance widget.
 */
interface InsuranceFromCollapsedWidgetStarter {
    fun start(context: Context, params: InsuranceStartParams)
}
