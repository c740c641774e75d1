/*
 * Opens the text input screen for a certificate line, given its start parameters.
 */
package ru.belnolor.vaccine_cert.navigation.starter

import android.content.Context
import ru.belnolor.input_field.navigation.InputFieldStartParams

interface InputFieldFromVaccineCertStarter {
    fun start(context: Context, params: InputFieldStartParams)
}
