/*
 * Starts the screen that follows declining the agreement, given a Context.
 */
package ru.belnolor.agreement.navigation.starter

import android.content.Context

interface DenyFromAgreementStarter {
    fun start(context: Context)
}
