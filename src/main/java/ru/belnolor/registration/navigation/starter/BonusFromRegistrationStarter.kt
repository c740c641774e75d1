/*
 * start takes only a Context; nothing else is passed along.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface BonusFromRegistrationStarter {
    fun start(context: Context)
}
