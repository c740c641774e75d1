/*
 * The only starter here whose call, run, takes neither a Context nor parameters.
 */
package ru.belnolor.registration.navigation.starter

interface AppRootFromRegistrationStarter {
    fun run()
}
