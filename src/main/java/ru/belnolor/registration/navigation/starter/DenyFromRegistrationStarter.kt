/*
 * start takes only a Context, with no parameters for the deny screen.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface DenyFromRegistrationStarter {
    fun start(context: Context)
}
