/*
 * Contract for opening the bonus screen from whatever context the caller passes.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context

interface BonusFromMainStarter {
    fun start(context: Context)
}
