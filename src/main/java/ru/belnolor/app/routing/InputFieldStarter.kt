package ru.belnolor.app.routing

import ru.belnolor.vaccine_cert.navigation.starter.InputFieldFromVaccineCertStarter

/**
 * The input field entry point of the vaccine certificate screen.
 */
interface InputFieldStarter : InputFieldFromVaccineCertStarter
