/*
 * Opens the denied-access screen from sign-in, using the given Context.
 */
package ru.belnolor.authorization.navigation.starter

import android.content.Context

interface DenyFromAuthStarter {
    fun start(context: Context)
}
