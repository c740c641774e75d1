/*
 * A single start call that takes only a Context and passes no parameters.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface AccountMergeFromRegistrationStarter {
    fun start(context: Context)
}
