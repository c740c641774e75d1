/*
 * start takes only a Context; callers pass no parameters at all.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface LogoutFromDenyStarter {
    fun start(context: Context)
}
