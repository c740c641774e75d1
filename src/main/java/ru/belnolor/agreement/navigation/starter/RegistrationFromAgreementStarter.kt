/*
 * Starts registration from the agreement flow, given a Context.
 */
package ru.belnolor.agreement.navigation.starter

import android.content.Context

interface RegistrationFromAgreementStarter {
    fun startRegistration(context: Context)
}
