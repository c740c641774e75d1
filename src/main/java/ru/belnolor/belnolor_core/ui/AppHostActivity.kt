/*
 * Lets a host expose its activity Context and receive a notify call.
 */
package ru.belnolor.belnolor_core.ui

import android.content.Context

interface AppHostActivity {

    fun getActivityContext(): Context

    fun notifyHost()
}
