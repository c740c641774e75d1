package ru.belnolor.app.routing

import ru.belnolor.registration.navigation.starter.CameraFromRegistrationStarter

/**
 * The document camera entry point of registration.
 */
interface CameraRegistrationStarter : CameraFromRegistrationStarter
