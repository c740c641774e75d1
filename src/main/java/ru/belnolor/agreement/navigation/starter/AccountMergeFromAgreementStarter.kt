/*
 * Starts the account-merge step from the agreement flow, given a Context.
 */
package ru.belnolor.agreement.navigation.starter

import android.content.Context

interface AccountMergeFromAgreementStarter {
    fun start(context: Context)
}
