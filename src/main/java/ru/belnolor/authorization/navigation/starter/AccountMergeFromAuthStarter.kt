/*
 * Opens account merging from sign-in, using the given Context.
 */
package ru.belnolor.authorization.navigation.starter

import android.content.Context

interface AccountMergeFromAuthStarter {
    fun start(context: Context)
}
